/*
 * Board group whose hints come from MoveSearcher scored by BossBonusScore and whose HUD is an
 * ItemStageOne chain.
 */
package app.stage.item;

import game.board.element.LevelController;
import app.scoring.BossBonusScore;
import app.scoring.MoveSearcher;
import app.board.layers.RoadLayer;
import match3.game.board.ui.BoardGroup;

public class ItemStageTwo extends BoardGroup {

	public RoadLayer itemPanel;

	public ItemStageTwo(LevelController level3) {
		super(level3);
	}

	@Override
	public void initHintFinder() {
		hintFinder = new MoveSearcher(model.controller, new BossBonusScore(model));
	}

	@Override
	public void initUI() {
		initScrollArea();
		addBottomLayer();

		addConveyorLayer();

		itemPanel = new RoadLayer(this);
		// The RoadLayer is centred on boardGroup, e.g. a 700-wide board and a 500-wide layer give
		// x 100, and is added after the conveyor layer and before the element layer.
		itemPanel.setPosition(boardGroup.getWidth() / 2 - itemPanel.getWidth() / 2, boardGroup.getHeight() / 2 - itemPanel.getHeight() / 2);
		boardGroup.addActor(itemPanel);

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
		hud = new ItemStageOne(this);
	}

}
