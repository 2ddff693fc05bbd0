/*
 * Builds the board screen by stacking layers in a fixed order inside the scroll area: the tile
 * layer is created and centred after the conveyor layer and before the element layer, and the
 * camera is focused last.
 */
package app.match3.stage;

import game.board.element.LevelController;
import app.board.layers.BaseTileLayer;
import match3.game.board.ui.BoardGroup;

public class BoardStage extends BoardGroup {

    public BaseTileLayer board;

    public BoardStage(LevelController levelController) {
        super(levelController);
    }

    @Override
    public void initUI() {
        initScrollArea();

        this.addBottomLayer();

        this.addConveyorLayer();

        centerBoard();

        this.addElementLayer();

        this.initElements2();

        this.addFenceLayer();

        this.addDropStartLayer();

        this.addDropLayer();

        this.addPointSeedLayer();

        focusCamera();
    }

    public BaseTileLayer createBoard() {
        return null;
    }

    /**
     * Relies on createBoard returning a layer. Its tiles become the model's comboTracker, and it
     * is centred in boardGroup; for example, a group width of 760 and a board width of 684 give x
     * = 380 - 342 = 38.
     */
    public void centerBoard() {
        board = createBoard();
        model.comboTracker = board.tiles;
        board.setPosition(boardGroup.getWidth() / 2F - board.getWidth() / 2F, boardGroup.getHeight() / 2F - board.getHeight() / 2F);
        boardGroup.addActor(board);
    }

}
