package match3.game.board.ui;

/**
 * Runnable that sends the player to LevelScreen at the owner's current level.
 */
public class ResumeLevelRunnable implements Runnable {
    public final LevelNavigator owner;

    public ResumeLevelRunnable(LevelNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LevelNavigator.goToLevelScreen(this.owner);
    }
}
