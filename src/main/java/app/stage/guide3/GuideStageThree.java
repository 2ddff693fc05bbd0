/*
 * Board group that keeps the base UI and HUD but scores hint moves with TypedBonusScore inside a
 * MoveSearcher.
 */
package app.stage.guide3;

import game.board.element.LevelController;
import app.scoring.MoveSearcher;
import app.scoring.TypedBonusScore;
import match3.game.board.ui.BoardGroup;

public class GuideStageThree extends BoardGroup {

	public GuideStageThree(LevelController level3) {
		super(level3);
	}

	@Override
	public void initHintFinder() {
		hintFinder = new MoveSearcher(model.controller, new TypedBonusScore(model));
	}

}
