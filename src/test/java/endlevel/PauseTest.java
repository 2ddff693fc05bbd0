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
		EndLevelSupport.tap(setting);
		Headless.seconds(game, 0.5f);
		PauseDialog pause = EndLevelSupport.find(screen.stage, PauseDialog.class);
		assertNotNull(pause);

		EndLevelSupport.tap(pause.widgets.musicOnImage);
		assertFalse(SoundPlayer.settings.getBoolean("musicOn", true));
		assertTrue(pause.widgets.musicOffImage.isVisible());
		EndLevelSupport.tap(pause.widgets.musicOffImage);
		assertTrue(SoundPlayer.settings.getBoolean("musicOn", false));

		EndLevelSupport.tap(pause.widgets.helpBoosterImage);
		EndLevelSupport.tap(pause.widgets.nextButton);
		assertEquals("help/helpBoosterCross", pause.currentPage.imageName);

		EndLevelSupport.tap(pause.widgets.quitButton);
		Headless.seconds(game, 0.5f);
		assertNull(EndLevelSupport.find(screen.stage, PauseDialog.class));
		QuitLevelDialog confirm = EndLevelSupport.find(screen.stage, QuitLevelDialog.class);
		EndLevelSupport.tap(confirm.buttons.quit);
		Headless.waitFor(game, LevelScreen.class);
	}
}
