package endlevel;

import com.badlogic.gdx.math.MathUtils;
import com.fenvabex.common.LorroLix;

import app.ui.MainGame;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import framework.logic.core.util.ResourceLoader;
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
		Headless.clearSave();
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

}
