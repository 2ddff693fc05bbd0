package endlevel;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.fenvabex.common.LorroLix;

import app.ui.MainGame;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import framework.logic.core.util.ResourceLoader;
import game.dailyreward.PlayerData;
import support.Headless;

import java.util.HashMap;
import java.util.Map;

/** Shared steps of the end-of-level tests: a fresh game, a level started, taps, waits. */
final class EndLevelSupport {

	private EndLevelSupport() {
	}

	/** Empty preferences and a fixed random seed, then a new MainGame created as the host does. */
	static MainGame newGame() {
		Headless.start();
		PlayerData.getInstance().settings.clear();
		PlayerData.getInstance().settings.flush();
		PlayerData.getInstance().data.clear();
		PlayerData.getInstance().data.flush();
		LorroLix.resourceLoader = new ResourceLoader();
		MathUtils.random.setSeed(7);
		MainGame game = new MainGame(null);
		game.create();
		Headless.frames(game, 5);
		return game;
	}

	/** Starts the level on a GameScreen, as PassConditionDialog's play does, and lets it settle. */
	static GameScreen startLevel(MainGame game, int level) {
		Map<String, Object> ctx = new HashMap<String, Object>();
		ctx.put(GameScreen.key_levelData, LevelDataReaderAgent.getLevelData(level));
		game.goScreen(GameScreen.class, ctx);
		GameScreen screen = Headless.waitFor(game, GameScreen.class);
		Headless.seconds(game, 6);
		return screen;
	}

	/** Runs the click listeners of the actor as a tap would. */
	static void tap(Actor actor) {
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

	/** Finds an actor of the type on the stage (recursively), or null. */
	static <T extends Actor> T find(Stage stage, Class<T> type) {
		return search(stage.getRoot(), type);
	}

	/** Finds an actor of the type within the group (recursively), or null. */
	static <T extends Actor> T find(Group group, Class<T> type) {
		return search(group, type);
	}

	private static <T extends Actor> T search(Actor actor, Class<T> type) {
		if (type.isInstance(actor)) {
			return type.cast(actor);
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				T found = search(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
