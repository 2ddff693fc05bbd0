/*
 * Finishes a turn later, for ContinuousMatchEffect. It sets the board's moveIndex to the owner's
 * priority, locks the board and then completes the callback.
 */
package app.match.effect;

import support.gdx.core.listener.ActionListener;

import java.util.Map;

public class FinishTurnRunnable implements Runnable{
    public final ContinuousMatchEffect owner;
    public final ActionListener callback;
    public final Map params;
    public FinishTurnRunnable(ContinuousMatchEffect owner, ActionListener callback, Map params){
        this.owner = owner;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        owner.board.moveIndex = this.owner.priority;
        // The board is locked before the callback runs, so the steps that follow see it locked.
        // ResetTimerAction unlocks it again.
        owner.board.isLocked = true;
        callback.onComplete(params);
    }
}
