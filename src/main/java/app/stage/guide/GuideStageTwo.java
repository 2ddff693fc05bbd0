/*
 * Board group whose hints come from MoveSearcher scored by GoalPathScore and whose HUD is a
 * GuideStageOne chain. Its UI build adds an EndPointLayer centred on the board group between the
 * conveyor and element layers, then the element, fence, drop and seed layers, and focuses the
 * camera last.
 */
package app.stage.guide;

import game.board.element.LevelController;
import app.scoring.GoalPathScore;
import app.scoring.MoveSearcher;
import app.board.layers.EndPointLayer;
import match3.game.board.ui.BoardGroup;

public class GuideStageTwo extends BoardGroup {

	public EndPointLayer endPointLayer;

	public GuideStageTwo(LevelController level3) {
		super(level3);
	}

	@Override
	public void initHintFinder() {
		hintFinder = new MoveSearcher(model.controller, new GoalPathScore(model));
	}

	@Override
	public void initUI() {
		initScrollArea();
		addBottomLayer();

		endPointLayer = new EndPointLayer(this);
		endPointLayer.setPosition(boardGroup.getWidth() / 2 - endPointLayer.getWidth() / 2, boardGroup.getHeight() / 2 - endPointLayer.getHeight() / 2);
		boardGroup.addActor(endPointLayer);

		addConveyorLayer();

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
		hud = new GuideStageOne(this);
	}

}
