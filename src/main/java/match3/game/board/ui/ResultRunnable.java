/*
 * Callback run after a board step. It refreshes the board's visibility, then tries a drop with
 * dropElements2(false). Under autoplay, a drop marks activity and no drop restarts the level
 * through startLevel. The optional callback always runs last.
 */
package match3.game.board.ui;

import app.autoplay.AutoPlayManager;

public class ResultRunnable implements Runnable {
    public final BoardGroup target;
    public final Runnable callback;

    public ResultRunnable(BoardGroup target, Runnable callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.target.updateVisibility();
        boolean isDrop = this.target.dropElements2(false);
        if (isDrop) {
            if (AutoPlayManager.enabled) {
                target.markActivity();
            }
        } else if (AutoPlayManager.enabled) {
            target.startLevel();
        }

        if (this.callback != null) {
            this.callback.run();
        }
    }
}
