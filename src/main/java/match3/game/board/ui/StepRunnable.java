package match3.game.board.ui;

/**
 * Callback run after a board step. It refreshes the board's visibility, then runs the optional
 * callback if one was given.
 */
public class StepRunnable implements Runnable {
    public final BoardGroup target;
    public final Runnable callback;

    public StepRunnable(BoardGroup target, Runnable callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.target.updateVisibility();
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
