package match3.game.board.ui;

import cn.lorrolix.screens.LevelScreen;

import framework.util.SoundPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stops the music, then opens LevelScreen with positionLevel set to the current board level,
 * matching goToLevelScreen apart from the music stop.
 */
public class ToLevelScreenRunnable implements Runnable {
    public final LevelNavigator owner;

    public ToLevelScreenRunnable(LevelNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SoundPlayer.stopMusic();
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("positionLevel", this.owner.screen.board.level);
        this.owner.gameHolder.goScreen(LevelScreen.class, args);
    }
}
