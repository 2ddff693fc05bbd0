package menumap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.common.LorroLix;
import com.fenvabex.penguinfriends.DesktopLauncher;

import common.bmob.api.Bmob;

import app.ui.MainGame;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;
import framework.logic.core.util.ResourceLoader;
import game.dailyreward.PlayerData;
import support.Headless;

/** Shared steps of the menu/map tests: a fresh game on the headless backend, taps, waits. */
final class MenuMapSupport {

	static RecordingNet net;

	private MenuMapSupport() {
	}

	/** Empty preferences (consent already given), then a new MainGame created as the host does. */
	static MainGame newGame() {
		fresh();
		return start();
	}

	/** Empty preferences but acceptConsent, no login service, a recording Gdx.net. */
	static void fresh() {
		Headless.start();
		Headless.clearSave();
		LorroLix.resourceLoader = new ResourceLoader();
		LorroLix.loginService = null;
		net = new RecordingNet();
		Gdx.net = net;
		Bmob.config = DesktopLauncher.backendConfig("http://127.0.0.1:9");
		PlayerData.getInstance().settings.putBoolean("acceptConsent", true).flush();
	}

	/** A new MainGame, created as the host does. */
	static MainGame start() {
		MainGame game = new MainGame(null);
		game.create();
		return game;
	}

	/** Finds an actor by name on the current screen's stage. */
	static <T extends Actor> T find(MainGame game, String name) {
		Actor actor = game.currScreen.stage.getRoot().findActor(name);
		if (actor == null) {
			throw new AssertionError("no actor " + name);
		}
		@SuppressWarnings("unchecked")
		T t = (T) actor;
		return t;
	}

	/** From the start to the map: the menu's play button, then the loading screen. */
	static LevelScreen toMap(MainGame game) {
		Headless.waitFor(game, MenuScreen.class);
		Headless.click(find(game, "play"));
		LevelScreen screen = Headless.waitFor(game, LevelScreen.class);
		Headless.seconds(game, 0.5f);
		return screen;
	}

	static void seconds(MainGame game, float s) {
		Headless.seconds(game, s);
	}

}
