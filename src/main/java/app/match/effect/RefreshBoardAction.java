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
		// Pending drops are only checked while the drop controller is unlocked. ReleaseLocksAction
		// releases it.
		if(!context.dropController.isLocked()){
			((PostDropHandlerChain)hud).checkPendingDrops();
		}
	}
}
