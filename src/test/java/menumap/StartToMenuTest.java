/*
 * Checks the start of a new game. It must reach the menu with play and connect shown, and play
 * must pass through PhaseLoadingScreen before the map. dispose must clear the current screen and
 * the AnimationManager, ActionFactory and ParticleCache instances.
 */
package menumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

import app.action.ActionFactory;
import app.effect.ParticleCache;
import app.ui.MainGame;
import app.util.AnimationManager;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;
import cn.lorrolix.screens.PhaseLoadingScreen;
import support.Headless;

/** Start to the menu, the loading screen between screens, release on exit. */
public class StartToMenuTest {

	@Test
	public void launchReachesMenu() {
		MainGame game = MenuMapSupport.newGame();
		Headless.waitFor(game, MenuScreen.class);
		assertTrue(MenuMapSupport.find(game, "play").isVisible());
		assertTrue(MenuMapSupport.find(game, "connectGroup").isVisible());
	}

	@Test
	public void playGoesThroughLoadingScreen() {
		MainGame game = MenuMapSupport.newGame();
		Headless.waitFor(game, MenuScreen.class);
		Headless.click(MenuMapSupport.find(game, "play"));
		assertTrue(game.currScreen instanceof PhaseLoadingScreen);
		// Three frames give the loading screen time to add its one image and a label ending in a
		// percent sign.
		Headless.frames(game, 3);
		Group imgGroup = MenuMapSupport.find(game, "imgGroup");
		assertEquals(1, imgGroup.getChildren().size);
		Label loading = MenuMapSupport.find(game, "loadingLabel");
		assertTrue(loading.getText().toString(), loading.getText().toString().endsWith("%"));
		// After 0.8 s the loading screen must still be current, as it is shown for at least one
		// second.
		Headless.seconds(game, 0.8f);
		assertTrue("shown at least 1 s", game.currScreen instanceof PhaseLoadingScreen);
		Headless.waitFor(game, LevelScreen.class);
	}

	@Test
	public void disposeReleasesSingletons() {
		MainGame game = MenuMapSupport.newGame();
		Headless.waitFor(game, MenuScreen.class);
		game.dispose();
		assertNull(game.currScreen);
		assertNull(AnimationManager.instance);
		assertNull(ActionFactory.instance);
		assertNull(ParticleCache.instance);
	}
}
