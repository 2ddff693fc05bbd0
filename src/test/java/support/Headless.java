package support;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import app.ui.MainGame;
import cn.lorrolix.frame.VScreen;
import com.fenvabex.common.LorroLix;
import game.dailyreward.PlayerData;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;

/**
 * The headless libGDX backend for tests: Gdx.app, Gdx.files and preferences (in a temporary
 * folder), a GL that draws nothing, a 720x1280 screen and fixed 1/30 s frames that the test drives.
 */
public final class Headless {

	public static final float FRAME = 1 / 30f;

	private Headless() {
	}

	/** Empties the player's save: its settings and its data. */
	public static void clearSave() {
		PlayerData.getInstance().settings.clear();
		PlayerData.getInstance().settings.flush();
		PlayerData.getInstance().data.clear();
		PlayerData.getInstance().data.flush();
	}

	public static synchronized void start() {
		if (Gdx.app != null) {
			return;
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		try {
			File prefs = Files.createTempDirectory("prefs").toFile();
			config.preferencesDirectory = prefs.getAbsolutePath() + "/";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		final GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, 1);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) {
						return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
					}
					if (type == boolean.class) {
						return false;
					}
					if (type == float.class) {
						return 0f;
					}
					if (type == String.class) {
						return "";
					}
					return null;
				});
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = new MockGraphics() {
			@Override
			public float getDeltaTime() {
				return FRAME;
			}

			@Override
			public int getWidth() {
				return 720;
			}

			@Override
			public int getHeight() {
				return 1280;
			}

			@Override
			public int getBackBufferWidth() {
				return 720;
			}

			@Override
			public int getBackBufferHeight() {
				return 1280;
			}

			@Override
			public GL20 getGL20() {
				return gl;
			}
		};
	}

	/**
	 * Runs the posted runnables and renders the listener, count times. Background asset loads are
	 * finished before each frame, so a run doesn't depend on the machine's speed.
	 */
	public static void frames(ApplicationListener listener, int count) {
		for (int i = 0; i < count; i++) {
			if (LorroLix.resourceLoader != null) {
				LorroLix.resourceLoader.assetManager.finishLoading();
			}
			((HeadlessApplication) Gdx.app).executeRunnables();
			listener.render();
		}
	}

	/** Frames for the given seconds of game time. */
	public static void seconds(ApplicationListener listener, float seconds) {
		frames(listener, Math.round(seconds / FRAME));
	}

	/**
	 * Renders frames until the current screen is of the type (at most 60 s: the loading screen
	 * waits for the asset manager's own thread).
	 */
	public static <T extends VScreen> T waitFor(MainGame game, Class<T> type) {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			if (type.isInstance(game.currScreen) && game.prevScreen == null) {
				return type.cast(game.currScreen);
			}
			frames(game, 1);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("screen " + type.getSimpleName() + " not reached, current " + game.currScreen);
	}

	/** A press and release at the centre of the actor, through its stage's input. */
	public static void tap(Actor actor) {
		Stage stage = actor.getStage();
		Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
	}

	/** Runs the click listeners of the actor as a tap would (for actors the input would not reach). */
	public static void click(Actor actor) {
		InputEvent event = new InputEvent();
		event.setType(InputEvent.Type.touchDown);
		event.setListenerActor(actor);
		event.setTarget(actor);
		event.setStage(actor.getStage());
		Array<EventListener> listeners = new Array<EventListener>(actor.getListeners());
		for (EventListener l : listeners) {
			if (l instanceof ClickListener) {
				((ClickListener) l).clicked(event, 1, 1);
			}
		}
	}

	/** The first actor of the type on the stage (depth first), or null. */
	public static <T extends Actor> T find(Stage stage, Class<T> type) {
		return find(stage.getRoot(), type);
	}

	/** The first actor of the type within the group (depth first), or null. */
	public static <T extends Actor> T find(Group group, Class<T> type) {
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Group) {
				T found = find((Group) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
