package boardjobs;

import cn.lorrolix.match3.core.enums.MagicType;
import game.board.element.Element;
import org.junit.Test;

import static org.junit.Assert.*;

/** J19: level 45 (fixed pieces, no refill; its swaps (2,1)-(2,0), (6,3)-(6,2), (2,5)-(2,4) make 4 in a row, an L, 5 in a row). */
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

	/** The specials in the swap's column after the swap: magic codes, "same" for the same-colour piece (the new one falls down the column). */
	private static String made(int x1, int y1, int x2, int y2) {
		BoardPlay p = swap(x1, y1, x2, y2);
		String found = "";
		for (int y = 0; y < 7; y++) {
			Element e = p.cell(x2, y);
			if (e != null && (e.magic != null || e.getType().code.equals("same"))) {
				found += " " + (e.magic != null && e.magic.getMagicType() != MagicType.same ? e.magic.getMagicType().code : e.getType().code);
			}
		}
		return found;
	}

	@Test
	public void matchShapesMakeTheirSpecialsInTheSwapColumn() {
		assertTrue(made(2, 1, 2, 0).contains("horizontal"));
		assertTrue(made(6, 3, 6, 2).contains("grid"));
		assertTrue(made(2, 5, 2, 4).contains("same"));
	}
}
