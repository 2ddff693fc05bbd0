/*
 * Checks how a saved login shapes the start. loggedIn marks the preferences as logged in and
 * points the backend at a local address, and each test installs a LoginServiceImpl before start.
 * With the plain service, the menu shows loading and holds back play until the test fails every
 * held HTTP request. With a service that reports logged out, the sync status is already 2 at start
 * and the connect group shows.
 */
package menumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.fenvabex.common.LorroLix;
import com.fenvabex.penguinfriends.DesktopLauncher;

import org.junit.Test;

import app.login.LoginServiceImpl;
import app.ui.MainGame;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;
import common.bmob.api.Bmob;
import game.dailyreward.DailyRewardState;
import game.dailyreward.PlayerData;
import support.Headless;

/** Play after the start sync. */
public class MenuSyncTest {

	private static void loggedIn() {
		Preferences settings = PlayerData.getInstance().settings;
		settings.putBoolean("logined", true);
		settings.putString("objectId", "u1");
		settings.flush();
		Bmob.config = DesktopLauncher.backendConfig("http://127.0.0.1:9");
	}

	@Test
	public void menuWaitsForSyncThenPlays() {
		MenuMapSupport.fresh();
		loggedIn();
		LorroLix.loginService = new LoginServiceImpl(null);
		MainGame game = MenuMapSupport.start();
		// Status is 1 right after start while the sync runs, and 2 once it has ended.
		assertEquals(1, DailyRewardState.get().status);
		Headless.waitFor(game, MenuScreen.class);
		Headless.frames(game, 2);
		assertTrue(MenuMapSupport.find(game, "loading").isVisible());
		assertFalse(MenuMapSupport.find(game, "connectGroup").isVisible());
		assertTrue(PlayerData.getInstance().settings.getBoolean("event_page_login"));

		Headless.click(MenuMapSupport.find(game, "play"));
		assertTrue("play waits while syncing", game.currScreen instanceof MenuScreen);

		// The user fetch fails: the sync still finishes.
		for (Net.HttpResponseListener l : MenuMapSupport.net.pending) {
			l.failed(new Exception("offline"));
		}
		Headless.frames(game, 2);
		assertEquals(2, DailyRewardState.get().status);
		assertFalse(MenuMapSupport.find(game, "loading").isVisible());
		Headless.click(MenuMapSupport.find(game, "play"));
		Headless.waitFor(game, LevelScreen.class);
	}

	@Test
	public void syncFinishesWhenLoginServiceSaysLoggedOut() {
		MenuMapSupport.fresh();
		loggedIn();
		// Overrides only isLoggedIn, so the service contradicts the saved logined flag.
		LorroLix.loginService = new LoginServiceImpl(null) {
			@Override
			public boolean isLoggedIn() {
				return false;
			}
		};
		MainGame game = MenuMapSupport.start();
		assertEquals(2, DailyRewardState.get().status);
		Headless.waitFor(game, MenuScreen.class);
		Headless.frames(game, 2);
		assertFalse(MenuMapSupport.find(game, "loading").isVisible());
		assertTrue(MenuMapSupport.find(game, "connectGroup").isVisible());
	}
}
