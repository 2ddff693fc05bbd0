/*
 * Handler chain that adds item-stage steps around the base post-drop and post-explode steps.
 */
package app.stage.item;

import app.board.refill.PostDropHandlerChain;
import app.match.effect.BossCollectStep;
import app.match.effect.ComboHintStep;
import app.match.effect.ComboLinkStep;
import app.match.effect.LinkSettleStep;
import app.match.effect.RemoveDestinationsAction;
import match3.game.board.ui.BoardGroup;

public class ItemStageOne extends PostDropHandlerChain {

	public ItemStageOne(BoardGroup controller) {
		super(controller);
	}

	@Override
	public void addHandlersAfterDrop() {
		// After the base drop handlers, and only while the game runs, three steps are queued in
		// order: boss collect, combo link, then combo hint.
		super.addHandlersAfterDrop();
		if(!board.gameOver){
			handlers.steps.add(new BossCollectStep(screen));
			handlers.steps.add(new ComboLinkStep(screen));
			handlers.steps.add(new ComboHintStep(screen));
		}
	}
	
	@Override
	public void addHandlersAfterExplode() {
		// These two steps are added before the base explode handlers, so they sit ahead of them in
		// the step list.
		handlers.steps.add(new RemoveDestinationsAction(screen));
		handlers.steps.add(new LinkSettleStep(screen));
		super.addHandlersAfterExplode();
	}
}
