package app.match.effect;

import java.util.Map;

import app.board.refill.PostDropHandlerChain;
import match3.game.board.ui.BoardGroup;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;

public class RefreshBoardAction extends ActionStep {
    public RefreshBoardAction(BoardGroup context) {
        super(context);
        priority = 40;
    }
    @Override
	public void execute(Map<String, Object> actionData, ActionListener listener) {
		Logger.log(RefreshBoardAction.class.getName());
		// Starts the refill; with nothing to drop, pending drops are checked at once. ReleaseLocksAction
		// releases it.
		if(!context.dropController.isReady()){
			((PostDropHandlerChain)hud).checkPendingDrops();
		}
	}
}
