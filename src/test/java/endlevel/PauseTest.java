/*
 * Opens the PauseDialog from the booster bar's "setting" actor on level 1, toggles the music and
 * checks the saved preference, pages through the booster help, then quits through the
 * QuitLevelDialog and waits for the level map.
 */
package endlevel;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.dialog.PauseDialog;
import app.dialog.QuitLevelDialog;
import app.ui.MainGame;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.LevelScreen;
import framework.util.SoundPlayer;
import support.Headless;

public class PauseTest {

	@Test
	public void musicOffSavedHelpPagesThenQuitConfirmed() {
		MainGame game = EndLevelSupport.newGame();
		GameScreen screen = EndLevelSupport.startLevel(game, 1);
		Actor setting = screen.view.boosterView.findActor("setting");
		Headless.click(setting);
		Headless.seconds(game, 0.5f);
		PauseDialog pause = Headless.find(screen.stage, PauseDialog.class);
		assertNotNull(pause);

		Headless.click(pause.widgets.musicOnImage);
		// The default of true means a false result proves false was written.
		assertFalse(SoundPlayer.settings.getBoolean("musicOn", true));
		assertTrue(pause.widgets.musicOffImage.isVisible());
		Headless.click(pause.widgets.musicOffImage);
		// The default is false here, so true proves the new value was written.
		assertTrue(SoundPlayer.settings.getBoolean("musicOn", false));

		Headless.click(pause.widgets.helpBoosterImage);
		Headless.click(pause.widgets.nextButton);
		// The booster help opens on its first page; next moves on to the cross booster page.
		assertEquals("help/helpBoosterCross", pause.currentPage.imageName);

		Headless.click(pause.widgets.quitButton);
		Headless.seconds(game, 0.5f);
		// Quit closes the pause dialog before the confirm dialog.
		assertNull(Headless.find(screen.stage, PauseDialog.class));
		QuitLevelDialog confirm = Headless.find(screen.stage, QuitLevelDialog.class);
		Headless.click(confirm.buttons.quit);
		Headless.waitFor(game, LevelScreen.class);
	}
}
