package app.dialog;

import cn.lorrolix.screens.LevelScreen;

import java.util.HashMap;

/**
 * The retry start dialog was closed without playing: back to the map at the failed level.
 */
public class FailureCloseRunnable implements Runnable {

	public final FailureDialog dialog;

	public FailureCloseRunnable(FailureDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("positionLevel", dialog.gameScreen.board.level);
		dialog.gameScreen.frame.goScreen(LevelScreen.class, params);
	}
}
