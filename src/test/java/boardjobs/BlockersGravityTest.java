package boardjobs;

import support.Headless;
import app.match.level.model.MoveFlow;
import cn.lorrolix.entities.BoosterType;
import game.board.element.Element;
import game.board.element.FenceActor;
import game.dailyreward.PlayerData;
import match3.game.board.ui.BoosterView;
import org.junit.Test;

import static org.junit.Assert.*;

/** Blockers and placed pieces, gravity, portals, seeded spawn points and the conveyor loop. */
public class BlockersGravityTest {

	/** coverings, frozens, locks: hits left on the board */
	private static int[] layers(BoardPlay p) {
		int[] n = new int[3];
		for (Element e : p.board.gridCells.values()) {
			if (e != null) {
				n[0] += e.covering == null ? 0 : e.covering.hitCount;
				n[1] += e.frozen == null ? 0 : e.frozen.hitsLeft;
				n[2] += e.lock == null ? 0 : e.lock.hitsLeft;
			}
		}
		return n;
	}

	private static int barriers(BoardPlay p) {
		int n = 0;
		for (Element e : p.board.gridCells.values()) {
			if (e != null && !(e instanceof app.element.barrier.MagicElement) && e.getType() != cn.lorrolix.match3.core.enums.ElementType.blank) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void matchesWearCellLayersDown() {
		// level 42: coverings, frozens, hard frozens, locks and fences, no gold: the level stays open
		BoardPlay p = BoardPlay.open(42, 11);
		int[] before = layers(p);
		assertEquals(5, p.board.fences.size());
		for (int i = 0; i < 8; i++) {
			assertTrue(p.playBestSwap());
		}
		int[] after = layers(p);
		for (int i = 0; i < 3; i++) {
			assertTrue(i + ": " + before[i] + " -> " + after[i], after[i] < before[i]);
		}
		int unbreakable = 0;
		for (FenceActor f : p.board.fences) {
			unbreakable += f.hitsLeft == Integer.MAX_VALUE ? 1 : 0;
		}
		assertEquals(1, unbreakable);
		p.waitInput();
	}

	@Test
	public void barriersBreakAndTheFiveMovesPieceAddsMoves() {
		// level 43: barrier, barrier2, layerBarrier2, union barriers, X barrier, +5 moves (Z57),
		// helper producer, bomb barrier
		BoardPlay p = BoardPlay.open(43, 11);
		int before = barriers(p);
		int swaps = 0;
		while (swaps < 4 && p.playBestSwap()) {
			swaps++;
		}
		assertTrue(barriers(p) < before);
		assertTrue(p.board.controller.findByCode("Z57").isEmpty());
		assertEquals(30 - swaps + 5, p.board.levelState.moves);
	}

	@Test
	public void piecesFallThroughPortalsAndSeededStartsSpawnSpecials() {
		// level 44: a hole row (y=4) crossed by portals from (x,5) to (x,3); the start point of
		// column 1 is seeded with line pieces
		BoardPlay p = BoardPlay.open(44, 11);
		PlayerData.getInstance().setBoosterCount(BoosterType.removeOne, 3);
		BoosterView bar = p.screen.view.boosterView;
		bar.refreshCounts();
		p.waitInput();
		// the seed indicators over the two seeded start points
		assertEquals(2, p.screen.view.passView.pointSeedLayer.getChildren().size);
		// the conveyor loop of 8 belt cells: each leads to another belt cell, one tile drawn for each
		assertEquals(8, p.board.spawner.flows.size());
		for (MoveFlow f : p.board.spawner.flows.values()) {
			assertTrue(f.point.toString(), p.board.spawner.flows.containsKey(f.point));
		}
		assertEquals(8, p.screen.view.passView.conveyorLayer.getChildren().size);
		Element above = p.cell(3, 5);
		removeOne(p, 3, 3);
		assertSame(above, p.cell(3, 3));

		removeOne(p, 1, 6);
		removeOne(p, 1, 6);
		int specials = 0;
		String column = "";
		for (int y = 0; y < p.board.sizeY; y++) {
			Element e = p.cell(1, y);
			specials += e != null && e.magic != null ? 1 : 0;
			column += " " + e + (e != null && e.magic != null ? e.magic.getMagicType() : "");
		}
		assertTrue(column, specials > 0);
		for (int y = 0; y < p.board.sizeY; y++) {
			for (int x = 0; x < p.board.sizeX; x++) {
				assertNotNull(x + "," + y, p.cell(x, y));
			}
		}
	}

	private static void removeOne(BoardPlay p, int x, int y) {
		p.waitInput();
		Headless.tap(p.screen.view.boosterView.boosterItems.get(BoosterType.removeOne));
		Headless.tap(p.cell(x, y));
		p.seconds(4);
	}
}
