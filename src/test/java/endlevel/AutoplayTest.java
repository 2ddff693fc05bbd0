/*
 * Turns on autoplay in GameConfig, opens the AutoplayDialog by clicking the move counter of level
 * 2, starts autoplay and checks the level goes on by itself, then stops it from the same dialog.
 * The finally block resets both static flags, since they outlive the game and the test.
 */
package endlevel;

import static org.junit.Assert.*;

import org.junit.Test;

import app.autoplay.AutoPlayManager;
import app.coin.fly.Toast;
import app.dialog.AutoplayDialog;
import app.ui.MainGame;
import cn.lorrolix.screens.GameScreen;
import common.GameConfig;
import support.Headless;

public class AutoplayTest {

	@Test
	public void startPlaysTheLevelByItselfAndStopEndsIt() {
		MainGame game = EndLevelSupport.newGame();
		GameConfig.autoplayEnabled = true;
		try {
			GameScreen screen = EndLevelSupport.startLevel(game, 2);
			Headless.click(screen.view.topPanel.board.moveGroup);
			Headless.seconds(game, 0.5f);
			AutoplayDialog dialog = Headless.find(screen.stage, AutoplayDialog.class);
			assertTrue(dialog.widgets.startButton.isVisible());
			Headless.click(dialog.widgets.startButton);
			Headless.seconds(game, 4);
			assertTrue(AutoPlayManager.enabled);
			// the level goes on swap after swap (the 10-minute cap counts from the level's start)
			assertSame(screen, game.currScreen);
			// Four seconds of game time must have produced at least two swaps.
			assertTrue("swaps made by autoplay", screen.model.moveQueue.moveCount >= 2);

			Headless.click(screen.view.topPanel.board.moveGroup);
			Headless.seconds(game, 0.5f);
			dialog = Headless.find(screen.stage, AutoplayDialog.class);
			assertTrue(dialog.widgets.stopButton.isVisible());
			Headless.click(dialog.widgets.stopButton);
			// Stopping takes effect at once, with no frames in between; the dialog offers start
			// again and a toast appears.
			assertFalse(AutoPlayManager.enabled);
			assertTrue(dialog.widgets.startButton.isVisible());
			assertNotNull(Headless.find(screen.stage, Toast.class));
		} finally {
			GameConfig.autoplayEnabled = false;
			AutoPlayManager.enabled = false;
		}
	}
}
