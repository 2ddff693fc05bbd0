/*
 * Shows the pause dialog on the navigator's screen stage, wiring quit to return to the level
 * screen and retry to restart the level.
 */
package game.board.element;

import app.dialog.PauseDialog;
import match3.game.board.ui.LevelNavigator;
import match3.game.board.ui.LevelStartRunnable;
import match3.game.board.ui.ToLevelScreenRunnable;

//展示暂停对话框
public class ShowDailyTask implements Runnable {
	
	public final LevelController board; 
	
	public ShowDailyTask(LevelController controller) {
		this.board = controller;
	}

	@Override
	public void run() {  
		// 显示暂停对话框
		LevelNavigator view = this.board.effectLayer; 
		PauseDialog dialog = new PauseDialog(view.gameState);
		dialog.onQuitCallback = new ToLevelScreenRunnable(view);
		dialog.onRetryCallback = new LevelStartRunnable(view);
		dialog.showOn(view.screen.stage);
	}
}
