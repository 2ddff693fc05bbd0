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

	/**
	 * After the base handlers are queued, adds boss collection, combo linking and combo hints. All
	 * three are skipped once the game is over.
	 */
	@Override
	public void addHandlersAfterDrop() {
		super.addHandlersAfterDrop();
		if(!ItemStageTwo.gameOver){
			listener.actions.add(new BossCollectStep(controller));
			listener.actions.add(new ComboLinkStep(controller));
			listener.actions.add(new ComboHintStep(controller));
		}
	}
	
	/**
	 * Queued before the base handlers, so destinations are removed and links settled ahead of
	 * them.
	 */
	@Override
	public void addHandlersAfterExplode() {
		listener.actions.add(new RemoveDestinationsAction(controller));
		listener.actions.add(new LinkSettleStep(controller));
		super.addHandlersAfterExplode();
	}
}
