package app.match.effect;

import java.util.Map;

import match3.game.board.ui.BoardGroup;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;

public class ReleaseLocksAction extends ActionStep {
	public ReleaseLocksAction(BoardGroup context) {
		super(context);
		priority = 30;
	}
	@Override
	public void execute(Map<String, Object> actionData, ActionListener listener) {
		Logger.log(ReleaseLocksAction.class.getName());
		// This lays out the refill that RefreshBoardAction starts with isReady, then completes
		// at once.
		context.dropController.reset();
		listener.onComplete(actionData);
	}
}
