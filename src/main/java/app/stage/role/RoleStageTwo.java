/*
 * Board stage with a TileLayer board, hints from MoveSearcher scored by PairBonusScore and a
 * RoleStage HUD chain. Its UI build places a HiddenObjectLayer centred on the board group after
 * the conveyor layer and before the element layers.
 */
package app.stage.role;

import game.board.element.LevelController;
import app.scoring.MoveSearcher;
import app.scoring.PairBonusScore;
import app.match3.stage.BoardStage;
import app.board.layers.BaseTileLayer;
import app.board.layers.HiddenObjectLayer;
import app.board.layers.TileLayer;

public class RoleStageTwo extends BoardStage {

	/**
	 * Hidden-object layer created in initUI; null until that runs.
	 */
	public HiddenObjectLayer roleActor;

	public RoleStageTwo(LevelController level3) {
		super(level3);
	}

	@Override
	public void initHintFinder() {
		hintFinder = new MoveSearcher(model.controller, new PairBonusScore(model));
	}
	
	@Override
	public BaseTileLayer createBoard(){
		return new TileLayer(this);
	}

	@Override
	public void initUI() {
		initScrollArea();
		addBottomLayer();

		addConveyorLayer();

		roleActor = new HiddenObjectLayer(this);
		roleActor.setPosition(boardGroup.getWidth() / 2 - roleActor.getWidth() / 2, boardGroup.getHeight() / 2 - roleActor.getHeight() / 2);
		boardGroup.addActor(roleActor);

		// Both model fields refer to the layer's objects, so marks and hidden objects share one
		// collection with the layer.
		model.marksByCell = model.hiddenObjectsByCell = roleActor.objects;

		// The board is centred after the hidden-object layer is placed and before the element
		// layers are added.
		centerBoard();

		addElementLayer();
		initElements2();
		addFenceLayer();
		addDropStartLayer();
		addDropLayer();

		addPointSeedLayer();

		focusCamera();
	}

	@Override
	public void initHudPanel() {
		hud = new RoleStage(this);
	}

}
