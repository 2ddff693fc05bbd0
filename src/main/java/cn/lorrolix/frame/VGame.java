package cn.lorrolix.frame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.utils.PhaseResourceLoader;

import framework.logic.core.util.ResourceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The game: switches between {@link VScreen}s.
 * <ul>
 * <li>{@link #setScreen(Class)} switches at once.</li>
 * <li>{@link #goScreen} creates the target, starts its resource phase and shows a loading screen
 * (the default {@link #loadingScreen} or the one named) whose {@code loadScreen} is the target.
 * The screen left stays hidden until {@link #unloadPrevResources()} disposes it.</li>
 * <li>{@link #setScreen(VScreen, boolean)} with false keeps drawing the previous screen (the
 * loading screen, fading out) over the new one until {@link #hidePrevScreen()}.</li>
 * </ul>
 * Subclasses set {@link #loadingScreen} in {@link #initLoadingScreen()} and start their
 * background work in {@link #initTasks()}; both run from {@link #start()}, once the game is
 * created.
 */
public abstract class VGame extends Game {

	public VGameListener listener;
	public VLoadingScreen loadingScreen;
	public ShapeRenderer shapeRenderer;

	public VScreen currScreen;
	/** Still drawn over currScreen until hidePrevScreen(). */
	public VScreen prevScreen;
	/** The screen left by goScreen, disposed by unloadPrevResources(). */
	public VScreen lastScreen;

	public Map<String, Object> data = new HashMap<String, Object>();
	public Map<Class<?>, VLoadingScreen> loadingScreens = new HashMap<Class<?>, VLoadingScreen>();
	private final Array<VScreen> toDispose = new Array<VScreen>();

	public VGame(VGameListener listener) {
		this.listener = listener;
		GameHolder.set(this);
	}

	@Override
	public void create() {
		GameHolder.set(this);
		if (LorroLix.resourceLoader == null) {
			LorroLix.resourceLoader = new ResourceLoader();
		}
		shapeRenderer = new ShapeRenderer();
		start();
	}

	public void start() {
		initLoadingScreen();
		initTasks();
	}

	public void initLoadingScreen() {
	}

	public void initTasks() {
	}

	// ---- game-wide values ----

	public void putData(String key, Object value) {
		data.put(key, value);
	}

	public Object getData(String key) {
		return data.get(key);
	}

	public boolean getBooleanValue(String key, boolean defaultValue) {
		return VUtil.getBooleanValue(data, key, defaultValue);
	}

	// ---- screens ----

	public VScreen getCurrScreen() {
		return currScreen;
	}

	public <T extends VScreen> T newScreen(Class<T> type, Map<String, Object> contextMap) {
		T screen;
		try {
			screen = type.getConstructor(VGame.class).newInstance(this);
		} catch (Exception e) {
			throw new RuntimeException("cannot create screen " + type.getName(), e);
		}
		screen.setContextMap(contextMap);
		return screen;
	}

	public void setScreen(Class<? extends VScreen> type) {
		setScreen(newScreen(type, null), true);
	}

	/**
	 * Makes the screen current. With hidePrev false the screen that was current stays drawn on top
	 * of it until {@link #hidePrevScreen()}; otherwise it is hidden and released now.
	 */
	public void setScreen(VScreen screen, boolean hidePrev) {
		hidePrevScreen();
		VScreen old = currScreen;
		currScreen = screen;
		this.screen = screen;
		if (old != null && old != screen) {
			if (hidePrev) {
				old.hide();
				release(old);
			} else {
				prevScreen = old;
			}
		}
		if (screen != null) {
			screen.show();
			screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	public void goScreen(Class<? extends VScreen> type) {
		goScreen(type, null, null, null);
	}

	public void goScreen(Class<? extends VScreen> type, Map<String, Object> contextMap) {
		goScreen(type, contextMap, null, null);
	}

	public void goScreen(Class<? extends VScreen> type, Map<String, Object> contextMap,
			Class<? extends VLoadingScreen> loadingType, Map<String, Object> loadingContextMap) {
		VLoadingScreen loading = loadingType == null ? loadingScreen : getLoadingScreen(loadingType);
		VScreen target = newScreen(type, contextMap);
		if (loading == null) {
			setScreen(target, true);
			return;
		}
		PhaseResourceLoader.getInstance().b(type.getName());

		hidePrevScreen();
		if (lastScreen != null) {
			release(lastScreen);
			lastScreen = null;
		}
		VScreen old = currScreen;
		if (old != null && old != loading) {
			old.hide();
			if (old instanceof VLoadingScreen) {
				release(old);
			} else {
				lastScreen = old;
			}
		}
		loading.setContextMap(loadingContextMap);
		loading.loadScreen = target;
		currScreen = loading;
		this.screen = loading;
		loading.show();
		loading.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public VLoadingScreen getLoadingScreen(Class<? extends VLoadingScreen> type) {
		if (loadingScreen != null && loadingScreen.getClass() == type) {
			return loadingScreen;
		}
		VLoadingScreen screen = loadingScreens.get(type);
		if (screen == null) {
			screen = newScreen(type, null);
			loadingScreens.put(type, screen);
		}
		return screen;
	}

	/** Disposes the screen that goScreen left. */
	public void unloadPrevResources() {
		if (lastScreen != null) {
			release(lastScreen);
			lastScreen = null;
		}
	}

	/** Stops drawing the previous screen. */
	public void hidePrevScreen() {
		if (prevScreen != null) {
			VScreen old = prevScreen;
			prevScreen = null;
			old.hide();
			release(old);
		}
	}

	/** Loading screens are kept for reuse; any other screen is disposed before the next frame. */
	private void release(VScreen screen) {
		if (!(screen instanceof VLoadingScreen) && !toDispose.contains(screen, true)) {
			toDispose.add(screen);
		}
	}

	private void disposeReleased() {
		for (VScreen screen : toDispose) {
			if (screen != currScreen && screen != prevScreen && screen != lastScreen) {
				screen.dispose();
			}
		}
		toDispose.clear();
	}

	@Override
	public void render() {
		disposeReleased();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		float delta = Gdx.graphics.getDeltaTime();
		VScreen curr = currScreen;
		if (curr != null) {
			curr.render(delta);
		}
		VScreen prev = prevScreen;
		if (prev != null) {
			prev.render(delta);
		}
	}

	@Override
	public void resize(int width, int height) {
		if (currScreen != null) {
			currScreen.resize(width, height);
		}
		if (prevScreen != null) {
			prevScreen.resize(width, height);
		}
	}

	@Override
	public void pause() {
		if (currScreen != null) {
			currScreen.pause();
		}
	}

	@Override
	public void resume() {
		if (currScreen != null) {
			currScreen.resume();
		}
	}

	@Override
	public void dispose() {
		disposeReleased();
		if (prevScreen != null) {
			prevScreen.hide();
			prevScreen.dispose();
			prevScreen = null;
		}
		if (lastScreen != null) {
			lastScreen.dispose();
			lastScreen = null;
		}
		if (currScreen != null) {
			currScreen.hide();
			if (!(currScreen instanceof VLoadingScreen)) {
				currScreen.dispose();
			}
			currScreen = null;
		}
		if (loadingScreen != null) {
			loadingScreen.dispose();
		}
		for (VLoadingScreen screen : loadingScreens.values()) {
			screen.dispose();
		}
		loadingScreens.clear();
		if (shapeRenderer != null) {
			shapeRenderer.dispose();
			shapeRenderer = null;
		}
	}
}
