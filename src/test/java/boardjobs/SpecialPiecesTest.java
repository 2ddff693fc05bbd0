package boardjobs;

import app.element.barrier.LinkedElement;
import cn.lorrolix.match3.core.enums.MagicType;
import game.board.element.Element;
import org.junit.Test;

import static org.junit.Assert.*;

/** J19: level 45 (fixed pieces, no refill), two line specials side by side at (5,6)-(6,6). */
public class SpecialPiecesTest {

	private static BoardPlay swap(int x1, int y1, int x2, int y2) {
		BoardPlay p = BoardPlay.open(45, 44);
		p.waitInput();
		p.tap(p.cell(x1, y1));
		p.tap(p.cell(x2, y2));
		p.seconds(3);
		return p;
	}

	@Test
	public void lineAndLineMakeACross() {
		BoardPlay p = swap(5, 6, 6, 6);
		int left = 0;
		for (Element e : p.board.gridCells.values()) {
			left += e == null ? 0 : 1;
		}
		// a row and a column cleared (13 cells); nothing refills this board
		assertTrue("pieces left " + left, left <= 49 - 13);
		for (int x = 0; x < 7; x++) {
			assertNull(x + ",6", p.cell(x, 6));
		}
	}

	/** The three match shapes of level 45 each leave their special in the swap column. */
	@Test
	public void matchShapesMakeTheirSpecials() {
		assertSpecial(swap(2, 1, 2, 0), 2, MagicType.horizontal);
		assertSpecial(swap(6, 3, 6, 2), 6, MagicType.grid);
		assertSpecial(swap(2, 5, 2, 4), 2, MagicType.same);
	}

	/** J19 level 46: matches next to the 2x2 big bomb raise its count; at 8 it becomes a big bomb and explodes. */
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
