package boardjobs;

import app.dialog.BaseDialog;
import app.match.level.model.MagicGroup;
import app.match.level.model.TargetPair;
import app.ui.MainGame;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.screens.GameScreen;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import game.board.element.BoardState;
import game.board.element.Element;
import game.dailyreward.PlayerData;
import app.scoring.MoveSearcher;
import support.Headless;

import java.util.HashMap;
import java.util.Map;

/** Starts MainGame headless and opens a level from its file the way PassConditionDialog does. */
public class BoardPlay {
	/** One game for all the tests of a run; each level is entered with goScreen, which disposes the last. */
	private static MainGame shared;
	public MainGame game;
	public GameScreen screen;
	public BoardState board;

	public static BoardPlay open(int level, int passLevel) {
		Headless.start();
		MathUtils.random.setSeed(level);
		PlayerData.getInstance().settings.clear();
		PlayerData.getInstance().settings.putInteger("passLevel", passLevel).flush();
		BoardPlay p = new BoardPlay();
		if (shared == null) {
			shared = new MainGame(null);
			shared.create();
			Headless.frames(shared, 2);
		}
		GameHolder.set(shared);
		p.game = shared;
		p.go(level);
		return p;
	}

	/** Goes to the level's GameScreen as PassConditionDialog.startLevel does. */
	public void go(int level) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(GameScreen.key_levelData, LevelDataReaderAgent.getLevelData(level));
		VScreen old = game.getCurrScreen();
		game.goScreen(GameScreen.class, params);
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end && (game.getCurrScreen() == old || !(game.getCurrScreen() instanceof GameScreen))) {
			Headless.frames(game, 1);
		}
		screen = (GameScreen) game.getCurrScreen();
		board = screen.model;
		// The idle hint runs on wall-clock time and draws random numbers; it stays off so that the
		// seeded boards play the same on every run (HintShuffleTest turns it back on).
		board.lastTime = Long.MAX_VALUE / 2;
	}

	public void seconds(float s) {
		Headless.seconds(game, s);
	}

	public Element cell(int x, int y) {
		return board.getCell(x, y);
	}

	/** The topmost dialog of the given class on the stage (nested dialogs too), or null. */
	public <T extends BaseDialog> T dialog(Class<T> type) {
		return find(screen.stage.getRoot(), type);
	}

	private static <T> T find(Group g, Class<T> type) {
		Actor[] children = g.getChildren().toArray();
		for (int i = children.length - 1; i >= 0; i--) {
			if (children[i] instanceof Group) {
				T inner = find((Group) children[i], type);
				if (inner != null) {
					return inner;
				}
			}
			if (type.isInstance(children[i])) {
				return type.cast(children[i]);
			}
		}
		return null;
	}

	/** Closes the dialogs of the intro (help pages: ok) until the board takes input. */
	public void waitInput() {
		for (int i = 0; i < 20 && !board.isInited && !board.gameOver; i++) {
			BaseDialog d = dialog(BaseDialog.class);
			Actor button = d == null ? null : d.findActor("ok") != null ? d.findActor("ok") : d.closeButton;
			if (button != null) {
				Headless.tap(button);
			}
			seconds(1f);
		}
		if (!board.isInited && !board.gameOver) {
			StringBuilder sb = new StringBuilder("board takes no input:");
			for (Actor a : screen.stage.getRoot().getChildren()) {
				sb.append(' ').append(a.getClass().getSimpleName());
			}
			throw new AssertionError(sb + " swaps " + board.swapList.size() + " refill " + board.cellsToRefill.size() + " over " + board.gameOver);
		}
	}

	/** Makes the best swap (as the hint finds it) by tapping the two pieces, then lets it settle. */
	public boolean playBestSwap() {
		waitInput();
		if (board.gameOver) {
			return false;
		}
		MagicGroup best = ((MoveSearcher) screen.view.passView.hintFinder).bestSwap(board.gridCells, board.cursorX,
				board.boardWidth, board.cursorY, board.boardHeight);
		if (best == null) {
			return false;
		}
		Headless.tap(cell(best.pair.first.posX, best.pair.first.posY));
		Headless.tap(cell(best.pair.second.posX, best.pair.second.posY));
		seconds(4);
		return true;
	}

	/** Waits out the cascades after the goal's last piece (up to 20 s) until the board ends the level. */
	public void waitGameOver() {
		for (int i = 0; i < 20 && !board.gameOver; i++) {
			seconds(1);
		}
	}

	/** Plays best swaps until the level's goal is met or the moves run out. */
	public TargetPair playUntilGoal(int maxSwaps) {
		TargetPair goal = board.levelState.targets.get(0);
		for (int i = 0; i < maxSwaps && !goal.isCompleted() && playBestSwap(); i++) {
		}
		return goal;
	}
}
