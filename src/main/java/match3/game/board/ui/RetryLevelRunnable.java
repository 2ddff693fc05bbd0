package match3.game.board.ui;

/**
 * Runnable that sends the player to LevelScreen at the owner's current level.
 */
public class RetryLevelRunnable implements Runnable {
    public final LevelNavigator owner;

    public RetryLevelRunnable(LevelNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LevelNavigator.goToLevelScreen(this.owner);
    }
}
