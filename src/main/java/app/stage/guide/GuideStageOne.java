/*
 * Post-drop handler chain that queues an ActivateGoalAction after the base handlers' steps, but
 * only while the board's game is not over.
 */
package app.stage.guide;

import app.board.refill.PostDropHandlerChain;
import app.match.effect.ActivateGoalAction;
import match3.game.board.ui.BoardGroup;

public class GuideStageOne extends PostDropHandlerChain {

	public GuideStageOne(BoardGroup controller) {
		super(controller);
	}

	@Override
	public void addHandlersAfterDrop() {
		super.addHandlersAfterDrop();
		if(!board.gameOver){
			handlers.steps.add(new ActivateGoalAction(screen));
		}
	}
}
