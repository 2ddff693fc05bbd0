package boardjobs;

import support.Headless;
import app.element.barrier.LinkedElement;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.board.element.Element;
import org.junit.Test;

import static org.junit.Assert.*;

/** Level 45 (fixed pieces, no refill), two line specials side by side at (5,6)-(6,6); level 47 pairs of specials. */
public class SpecialPiecesTest {

	private static BoardPlay swap(int x1, int y1, int x2, int y2) {
		return swap(45, x1, y1, x2, y2);
	}

	private static BoardPlay swap(int level, int x1, int y1, int x2, int y2) {
		BoardPlay p = BoardPlay.open(level, level - 1);
		p.waitInput();
		Headless.tap(p.cell(x1, y1));
		Headless.tap(p.cell(x2, y2));
		p.seconds(3);
		return p;
	}

	@Test
	public void lineAndLineMakeACross() {
		BoardPlay p = swap(5, 6, 6, 6);
		int left = left(p, null);
		// a row and a column cleared (13 cells); nothing refills this board
		assertTrue("pieces left " + left, left <= 49 - 13);
		for (int x = 0; x < 7; x++) {
			assertNull(x + ",6", p.cell(x, 6));
		}
		// the gold piece at (0,6) is in the cleared row: the level is won
		assertWon(p);
	}

	/** The three match shapes of level 45 each leave their special in the swap column. */
	@Test
	public void matchShapesMakeTheirSpecials() {
		assertSpecial(swap(2, 1, 2, 0), 2, MagicType.horizontal);
		assertSpecial(swap(6, 3, 6, 2), 6, MagicType.grid);
		assertSpecial(swap(2, 5, 2, 4), 2, MagicType.same);
	}

	/** Level 46: matches next to the 2x2 big bomb raise its count; at 8 it becomes a big bomb and explodes. */
	@Test
	public void bigBombFillsAndExplodes() {
		BoardPlay p = BoardPlay.open(46, 45);
		for (int i = 0; i < 10 && p.cell(3, 3) instanceof LinkedElement; i++) {
			assertTrue("no swap", p.playBestSwap());
		}
		for (Element e : p.board.gridCells.values()) {
			assertFalse("big bomb still on the board", e instanceof LinkedElement);
		}
		p.waitInput(); // the board settles and takes input again
		assertNotNull(p.cell(3, 3));
	}

	/** Level 47 (fixed pieces, no refill): each pair of specials swapped makes its combination. */
	@Test
	public void specialPairsMakeTheirCombos() {
		// line + grid: a big cross clears the rows 5-6 and the columns 0-2 (29 cells), the gold
		// piece at (6,6) with them, which wins the level
		BoardPlay p = swap(47, 0, 6, 1, 6);
		assertTrue(left(p, null) <= 49 - 29);
		assertWon(p);
		// grid + grid: two 5x5 big grids clear the columns 1-6 of the rows 0-4 and set off the
		// same-colour pieces there (two plain grids leave 19 pieces)
		assertTrue(left(swap(47, 3, 2, 4, 2), null) <= 14);
		// same-colour + same-colour clears the whole board
		assertEquals(0, left(swap(47, 3, 4, 4, 4), null));
		// same-colour + a plain C piece removes every C
		assertEquals(0, left(swap(47, 4, 4, 4, 3), ElementType.eleC));
	}

	/** The gold piece was collected and the level ends, once the cascades are over. */
	private static void assertWon(BoardPlay p) {
		assertTrue(p.board.levelState.targets.get(0).isCompleted());
		p.waitGameOver();
		assertTrue(p.board.gameOver);
	}

	/** The pieces left on the board, of the given type or all. */
	private static int left(BoardPlay p, ElementType type) {
		int left = 0;
		for (Element e : p.board.gridCells.values()) {
			left += e != null && (type == null || e.type == type) ? 1 : 0;
		}
		return left;
	}

	private static void assertSpecial(BoardPlay p, int x, MagicType type) {
		for (int y = 0; y < 7; y++) {
			Element e = p.cell(x, y);
			if (e != null && e.magic != null && e.magic.getMagicType() == type) {
				return;
			}
		}
		fail("no " + type + " in column " + x);
	}
}
