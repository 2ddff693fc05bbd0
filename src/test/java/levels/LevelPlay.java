/*
 * Drives a MainGame on the headless backend for the level tests. startGame creates it with a fixed
 * random seed, openLevel puts in a GameScreen built from a level file, and passIntro, frames and
 * seconds advance time in whole frames. The static helpers copy the board's plain pieces into a
 * grid of colour codes, findSwap and anyLine look for lines of three on that grid, and swap taps
 * the chosen pair. startGame must run before the instance methods, since they use the game field.
 */
package levels;

import app.ui.MainGame;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import com.badlogic.gdx.math.MathUtils;
import game.board.element.BoardState;
import game.board.element.Element;
import support.Headless;

import java.util.HashMap;
import java.util.Map;

/** Plays a level from its file: the game's screen, taps on the stage, frames of 1/30 s. */
public class LevelPlay {
	public MainGame game;

	public MainGame startGame() {
		Headless.start();
		// Seeds libGDX's shared random, so each use of MathUtils.random repeats from run to run.
		MathUtils.random.setSeed(7);
		game = new MainGame(null);
		game.create();
		frames(5);
		return game;
	}

	public GameScreen openLevel(int level) {
		Map<String, Object> ctx = new HashMap<String, Object>();
		ctx.put(GameScreen.key_levelData, LevelDataReaderAgent.getLevelData(level));
		game.setScreen(game.newScreen(GameScreen.class, ctx), true);
		return (GameScreen) game.getCurrScreen();
	}

	/** Answers the level intro as a player does: the help pages' "ok", the guide's holes. */
	public void passIntro(GameScreen gs) {
		seconds(2);
		// Six rounds of one second each, where each round taps ok on every HelpDialog on the
		// stage, so several help pages can be passed, one per round.
		for (int i = 0; i < 6; i++) {
			for (com.badlogic.gdx.scenes.scene2d.Actor a : gs.stage.getRoot().getChildren()) {
				if (a instanceof app.dialog.HelpDialog) {
					Headless.tap(((app.dialog.HelpDialog) a).findActor("ok"));
				}
			}
			seconds(1);
		}
		// Only level 1 gets the extra taps on the top panel's targets and moves groups.
		if (gs.model.level == 1) {
			Headless.tap(gs.view.topPanel.findActor("targetsGroup"));
			seconds(1);
			Headless.tap(gs.view.topPanel.findActor("moveGroup"));
		}
		seconds(3);
	}

	public void frames(int n) {
		Headless.frames(game, n);
	}

	public void seconds(float s) {
		// Rounds to whole frames: with frames of 1/30 s, 1.5 s gives 45 frames.
		frames(Math.round(s / Headless.FRAME));
	}

	static String colour(BoardState b, int x, int y) {
		if (x < 0 || y < 0 || x >= b.sizeX || y >= b.sizeY) return null;
		Element e = b.getCell(x, y);
		// Empty cells and types past eleG in enum order get null, and null never matches in
		// lineAt, so such a cell breaks any line.
		if (e == null || e.type == null || e.type.ordinal() > ElementType.eleG.ordinal()) return null;
		return e.type.code;
	}

	static boolean lineAt(String[][] c, int x, int y) {
		String t = c[x][y];
		if (t == null) return false;
		// h and v count the cell itself, plus the run of equal codes on each side; for example A A
		// [A] B gives h = 3.
		int h = 1, v = 1;
		for (int i = x - 1; i >= 0 && t.equals(c[i][y]); i--) h++;
		for (int i = x + 1; i < c.length && t.equals(c[i][y]); i++) h++;
		for (int j = y - 1; j >= 0 && t.equals(c[x][j]); j--) v++;
		for (int j = y + 1; j < c[0].length && t.equals(c[x][j]); j++) v++;
		return h >= 3 || v >= 3;
	}

	/** A swap of two plain pieces {x1,y1,x2,y2} that makes a line of 3 (or, if wanted, none), or null. */
	public static int[] findSwap(BoardState b, boolean matching) {
		String[][] c = new String[b.sizeX][b.sizeY];
		for (int x = 0; x < b.sizeX; x++) for (int y = 0; y < b.sizeY; y++) c[x][y] = colour(b, x, y);
		// Scans row by row and pairs each cell with its x + 1 and y + 1 neighbours, so each
		// adjacent pair is tried once, and the first pair whose result equals matching is
		// returned.
		for (int y = 0; y < b.sizeY; y++) for (int x = 0; x < b.sizeX; x++) {
			for (int[] d : new int[][]{{1, 0}, {0, 1}}) {
				int x2 = x + d[0], y2 = y + d[1];
				// Skips pairs off the board, pairs with an uncoloured piece, and pairs of one
				// colour, since swapping equal colours changes nothing.
				if (x2 >= b.sizeX || y2 >= b.sizeY || c[x][y] == null || c[x2][y2] == null || c[x][y].equals(c[x2][y2])) continue;
				// Swaps only in the grid copy and tests both moved cells, then swaps back so later
				// pairs see the board unchanged.
				String t = c[x][y]; c[x][y] = c[x2][y2]; c[x2][y2] = t;
				boolean m = lineAt(c, x, y) || lineAt(c, x2, y2);
				c[x2][y2] = c[x][y]; c[x][y] = t;
				if (m == matching) return new int[]{x, y, x2, y2};
			}
		}
		return null;
	}

	/** Taps the two pieces of the swap, as a player does (select, then the neighbour). */
	public static void swap(BoardState b, int[] s) {
		Headless.tap(b.getCell(s[0], s[1]));
		Headless.tap(b.getCell(s[2], s[3]));
	}

	public static boolean anyLine(BoardState b) {
		String[][] c = new String[b.sizeX][b.sizeY];
		for (int x = 0; x < b.sizeX; x++) for (int y = 0; y < b.sizeY; y++) c[x][y] = colour(b, x, y);
		for (int x = 0; x < b.sizeX; x++) for (int y = 0; y < b.sizeY; y++) if (lineAt(c, x, y)) return true;
		return false;
	}
}
