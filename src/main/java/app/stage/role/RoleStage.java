/*
 * Handler chain that adds a HiddenObjectsEffect step after the base post-drop handlers while the
 * game is not over.
 */
package app.stage.role;

import app.board.refill.PostDropHandlerChain;
import app.match.effect.HiddenObjectsEffect;
import match3.game.board.ui.BoardGroup;

public class RoleStage extends PostDropHandlerChain {

	public RoleStage(BoardGroup controller) {
		super(controller);
	}

	@Override
	public void addHandlersAfterDrop() {
		super.addHandlersAfterDrop();
		if(!board.gameOver){
			handlers.steps.add(new HiddenObjectsEffect(screen));
		}
	}
}
