/*
 * Handler chain that adds a JamRelieveStep to the step list before the base post-explode handlers
 * add theirs.
 */
package app.stage.magic;

import app.board.refill.PostDropHandlerChain;
import app.match.effect.JamRelieveStep;
import match3.game.board.ui.BoardGroup;

public class MagicStage extends PostDropHandlerChain {

	public MagicStage(BoardGroup controller) {
		super(controller);
	}

	@Override
	public void addHandlersAfterExplode() {
		handlers.steps.add(new JamRelieveStep(screen));
		super.addHandlersAfterExplode();
	}
}
