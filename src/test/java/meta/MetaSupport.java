package meta;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.common.LorroLix;

import app.login.LoginServiceImpl;
import app.ui.MainGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.screens.LevelScreen;
import desktop.DesktopPlatformService;
import framework.util.SoundPlayer;
import support.Headless;

/** Shared steps of the meta-game tests: a fresh player, the map screen, taps through the stage. */
public final class MetaSupport {

	private MetaSupport() {
	}

	/** Headless libGDX with the services the desktop start sets, and a fresh player. */
	public static void startFresh() {
		Headless.start();
		LorroLix.platformService = new DesktopPlatformService();
		// as the desktop start without a backend server: every request fails quietly
		common.bmob.api.Bmob.config = com.fenvabex.penguinfriends.DesktopLauncher.backendConfig("");
		if (LorroLix.loginService == null) {
			LorroLix.loginService = new LoginServiceImpl(null);
		}
		Headless.clearSave();
		SoundPlayer.settings.clear();
		SoundPlayer.settings.flush();
	}

	/** Starts MainGame and goes to the map with the given context; returns once the map is shown. */
	public static MainGame openMap(Map<String, Object> context) {
		return openMap(context, false);
	}

	/** newStart: the game was just started (the buy-VIP offer of the arrival chain is due). */
	public static MainGame openMap(Map<String, Object> context, boolean newStart) {
		MainGame game = new MainGame(null);
		game.create();
		game.putData("newStart", newStart);
		game.goScreen(LevelScreen.class, context == null ? new HashMap<String, Object>() : context);
		for (int i = 0; i < 600 && !(game.getCurrScreen() instanceof LevelScreen); i++) {
			Headless.frames(game, 1);
		}
		assertTrue("map not reached: " + game.getCurrScreen(), game.getCurrScreen() instanceof LevelScreen);
		return game;
	}

	public static Stage stage(MainGame game) {
		VScreen screen = game.getCurrScreen();
		return screen.getStage();
	}

	/** Taps the centre of the actor through the stage input, as a player would. */
	public static void tap(Stage stage, Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Actor hit = stage.hit(p.x, p.y, true);
		assertTrue("tap on " + actor.getName() + " hits " + (hit == null ? null : hit.getName()),
				hit != null && (hit == actor || hit.isDescendantOf(actor)));
		tapAt(stage, p.x, p.y);
	}

	/** A touch event at the actor's centre, to fire on it directly (for actors scrolled off the screen). */
	public static com.badlogic.gdx.scenes.scene2d.InputEvent touch(Actor actor, com.badlogic.gdx.scenes.scene2d.InputEvent.Type type) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		com.badlogic.gdx.scenes.scene2d.InputEvent e = new com.badlogic.gdx.scenes.scene2d.InputEvent();
		e.setType(type);
		e.setStage(actor.getStage());
		e.setStageX(p.x);
		e.setStageY(p.y);
		return e;
	}

	/** Taps a stage point through the stage input. */
	public static void tapAt(Stage stage, float x, float y) {
		Vector2 s = stage.stageToScreenCoordinates(new Vector2(x, y));
		stage.touchDown((int) s.x, (int) s.y, 0, 0);
		stage.touchUp((int) s.x, (int) s.y, 0, 0);
	}
}
