/*
 * Shows the pass-condition dialog for the board's current level, with the level data read through
 * LevelDataReaderAgent. When the dialog closes, RetryLevelRunnable sends the player to LevelScreen
 * positioned at this level.
 */
package match3.game.board.ui;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import app.dialog.PassConditionDialog;

//显示过关条件对话框
public class LevelStartRunnable implements Runnable {
    public final LevelNavigator owner;

    public LevelStartRunnable(LevelNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LevelNavigator levelNavigator = this.owner;
        new LevelDataReaderAgent();
        LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(levelNavigator.screen.board.level);
        PassConditionDialog dialog = new PassConditionDialog(levelData);
        dialog.showOn(levelNavigator.screen.stage);
        dialog.onCloseAction = new RetryLevelRunnable(levelNavigator);
    }
}
