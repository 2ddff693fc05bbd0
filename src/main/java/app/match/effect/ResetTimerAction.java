/*
 * Resets the board's per-turn state and then completes the callback. moveIndex and stepCount go
 * back to 0, the multiplier to 1, startTime to the current clock, and the board is unlocked.
 */
package app.match.effect;

import match3.game.board.ui.BoardGroup;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;

import java.util.Map;

/**
 * 重设计时器
 */
public class ResetTimerAction extends ActionStep {

    public ResetTimerAction(BoardGroup context) {
        super(context);
        this.priority = 1030;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(ResetTimerAction.class.getName());
        board.moveIndex = 0;
        board.stepCount = 0;
        board.multiplier = 1;
        board.startTime = System.currentTimeMillis();
        // This undoes the lock set by FinishTurnRunnable.
        board.isLocked = false;
        callback.onComplete(params);
    }
}
