package cn.lorrolix.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import common.GameConfig;
import common.game.base.Screen;
import framework.Global;
import framework.ScreenConfig;
import framework.ScreenSize;
import framework.util.UiLoader;

import java.util.Map;

/**
 * A screen with one stage. The game creates it with {@code new X(game)} and hands it its context
 * map; each time it is shown it builds itself in this order: {@link #initProperties()}, the stage
 * (with {@link #initBatch()}, sized to the window), {@link #initScreenUIs()},
 * {@link #bindListeners()}, {@link #initAudios()}, {@link #loadResources()},
 * {@link #setInputProcessor()}. Each frame: {@link #beforeRender(float)}, act and draw,
 * {@link #afterRender(float)}. The back key (Escape on the desktop) calls {@link #back()}.
 */
public class VScreen implements com.badlogic.gdx.Screen {

	public VGame game;
	public Stage stage;
	public boolean canTouch = true;

	public VScreen(VGame game) {
		this.game = game;
	}

	public void setContextMap(Map<String, Object> contextMap) {
	}

	public void initProperties() {
	}

	/** A polygon batch: the board's skeleton views (MagicEleView, SpineActorView) draw through one. */
	public Batch initBatch() {
		return new PolygonSpriteBatch();
	}

	public void initScreenUIs() {
	}

	public void bindListeners() {
	}

	public void initAudios() {
	}

	public void loadResources() {
	}

	public void setInputProcessor() {
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
	}

	public void back() {
	}

	public void beforeRender(float delta) {
	}

	public void afterRender(float delta) {
	}

	/** Loads a layout file into the stage's root group. */
	public void bindUI(String path) {
		UiLoader.load(stage.getRoot(), path);
	}

	public VGame getGame() {
		return game;
	}

	public Stage getStage() {
		return stage;
	}

	public void addActor(Actor actor) {
		stage.addActor(actor);
	}

	public Actor findActor(String name) {
		return stage.getRoot().findActor(name);
	}

	public Actor $(String name) {
		return findActor(name);
	}

	/** While false the screen's actors get no touches (the back key still works). */
	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
		if (stage != null) {
			stage.getRoot().setTouchable(canTouch ? Touchable.enabled : Touchable.disabled);
		}
	}

	@Override
	public void show() {
		disposeStage();
		canTouch = true;
		initProperties();
		stage = new Stage(new ExtendViewport(ScreenConfig.WIDTH, ScreenConfig.HEIGHT), initBatch());
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		updateSizes();
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
					back();
					return true;
				}
				return false;
			}
		});
		initScreenUIs();
		bindListeners();
		initAudios();
		loadResources();
		setInputProcessor();
	}

	/** Publishes the stage's world size to the size constants the game reads. */
	private void updateSizes() {
		float w = stage.getWidth();
		float h = stage.getHeight();
		GameConfig.GAME_WIDTH = GameConfig.worldWidth = GameConfig.w = w;
		GameConfig.GAME_HEIGHT = GameConfig.worldHeight = GameConfig.h = h;
		ScreenConfig.width = ScreenSize.width = w;
		ScreenConfig.height = ScreenSize.height = Global.screenHeight = h;
		Screen.width = w;
		Screen.height = h;
	}

	@Override
	public void render(float delta) {
		if (stage == null) {
			return;
		}
		beforeRender(delta);
		stage.getViewport().apply(true);
		stage.act(delta);
		stage.draw();
		afterRender(delta);
	}

	@Override
	public void resize(int width, int height) {
		if (stage != null) {
			stage.getViewport().update(width, height, true);
			updateSizes();
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		if (stage != null && Gdx.input.getInputProcessor() == stage) {
			Gdx.input.setInputProcessor(null);
		}
	}

	@Override
	public void dispose() {
		disposeStage();
	}

	private void disposeStage() {
		if (stage != null) {
			Batch batch = stage.getBatch();
			stage.dispose();
			batch.dispose();
			stage = null;
		}
	}
}
