package menumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;

import app.dialog.ConsentDialog;
import app.dialog.QuitGameDialog;
import app.dialog.RateDialog;
import app.ui.MainGame;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;
import game.dailyreward.PlayerData;
import support.Headless;

/** Consent and links, back key and the quit dialog. */
public class ConsentAndBackTest {

	@Test
	public void consentOnceThenLinksOpenConfigUrls() {
		MenuMapSupport.fresh();
		// fresh stores acceptConsent as true, so it is removed here to make the menu ask again.
		PlayerData.getInstance().settings.remove("acceptConsent");
		PlayerData.getInstance().settings.flush();
		MainGame game = MenuMapSupport.start();
		Headless.waitFor(game, MenuScreen.class);
		Stage stage = game.currScreen.stage;
		ConsentDialog consent = Headless.find(stage, ConsentDialog.class);
		assertNotNull(consent);

		Headless.click(consent.findActor("privacyPolicy"));
		Headless.click(consent.findActor("accept"));
		Headless.seconds(game, 1);
		assertTrue(PlayerData.getInstance().settings.getBoolean("acceptConsent", false));
		assertNull(Headless.find(stage, ConsentDialog.class));

		Headless.click(MenuMapSupport.find(game, "privacyPolicy"));
		Headless.click(MenuMapSupport.find(game, "rate"));
		RateDialog rate = new RateDialog();
		rate.showOn(stage);
		Headless.seconds(game, 0.5f);
		Headless.click(rate.findActor("ok"));
		Headless.seconds(game, 1);
		String privacy = "https://example.com/privacy";
		String store = "https://example.com/store/android";
		// Order follows the clicks: privacy from the dialog, privacy from the menu, then the store
		// from the rate button and from the rate dialog's ok.
		assertEquals(java.util.Arrays.asList(privacy, privacy, store, store), MenuMapSupport.net.opened);

		// A second start does not ask again.
		MainGame again = MenuMapSupport.start();
		Headless.waitFor(again, MenuScreen.class);
		assertNull(Headless.find(again.currScreen.stage, ConsentDialog.class));
	}

	@Test
	public void backOpensQuitDialogSecondBackClosesQuitExits() {
		MainGame game = MenuMapSupport.newGame();
		Headless.waitFor(game, MenuScreen.class);
		Stage stage = game.currScreen.stage;
		stage.keyDown(Input.Keys.BACK);
		assertNotNull(Headless.find(stage, QuitGameDialog.class));
		// A second BACK while the dialog shows closes it, and a second of frames passes before the
		// check.
		stage.keyDown(Input.Keys.BACK);
		Headless.seconds(game, 1);
		assertNull(Headless.find(stage, QuitGameDialog.class));

		stage.keyDown(Input.Keys.BACK);
		QuitGameDialog quit = Headless.find(stage, QuitGameDialog.class);
		Headless.click(quit.findActor("resume"));
		Headless.seconds(game, 1);
		assertNull(Headless.find(stage, QuitGameDialog.class));

		stage.keyDown(Input.Keys.BACK);
		final boolean[] exited = { false };
		Application app = Gdx.app;
		// Wraps Gdx.app in a proxy that records exit instead of passing it on and forwards every
		// other call to the real application.
		Gdx.app = (Application) java.lang.reflect.Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class<?>[] { Application.class }, (proxy, method, args) -> {
					if (method.getName().equals("exit")) {
						exited[0] = true;
						return null;
					}
					return method.invoke(app, args);
				});
		try {
			Headless.click(Headless.find(stage, QuitGameDialog.class).findActor("quit"));
		} finally {
			// Restored in finally, so later code gets the real application even if the click
			// throws.
			Gdx.app = app;
		}
		assertTrue(exited[0]);

		// On the map, back does nothing.
		MainGame map = MenuMapSupport.newGame();
		MenuMapSupport.toMap(map);
		Actor root = map.currScreen.stage.getRoot();
		// Child count of the root before BACK; an equal count afterwards shows that nothing was
		// added.
		int children = ((com.badlogic.gdx.scenes.scene2d.Group) root).getChildren().size;
		map.currScreen.stage.keyDown(Input.Keys.BACK);
		assertTrue(map.currScreen instanceof LevelScreen);
		assertEquals(children, ((com.badlogic.gdx.scenes.scene2d.Group) root).getChildren().size);
		assertFalse(Headless.find(map.currScreen.stage, QuitGameDialog.class) != null);
	}
}
