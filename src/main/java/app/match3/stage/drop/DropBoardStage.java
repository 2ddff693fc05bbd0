/*
 * Sets up a drop-jam board. Each init hook replaces the parent's component with the drop-specific
 * hint finder, tile layer, finish listener, composite refiller and resolve handler.
 */
package app.match3.stage.drop;

import game.board.element.LevelController;
import app.scoring.ChainBonusScore;
import app.scoring.OccupiedCellView;
import app.match3.stage.BoardStage;
import app.board.layers.BaseTileLayer;
import app.board.layers.DropJamLayer;

public class DropBoardStage extends BoardStage {

    public DropBoardStage(LevelController b) {
        super(b);
    }

    @Override
    public void initHintFinder() {
        hintFinder = new OccupiedCellView(model.controller, new ChainBonusScore(model));
    }

    @Override
    public BaseTileLayer createBoard() {
        // BoardStage.centerBoard calls this and centres the returned layer inside boardGroup.
        return new DropJamLayer(this);
    }

    @Override
    public void initHudPanel() {
        hud = new DropFinishListener(this);
    }

    @Override
    public void initDropController() {
        dropController = new CompositeDropHandler(this);
    }

    @Override
    public void initResolveHandler() {
        resolveHandler = new DropStageBase(this);
    }
}
