/*
 * Checks two timed board behaviours through BoardPlay: the idle hint, which scales up the pieces
 * of the best swap once enough wall-clock idle time has passed, and the reshuffle of a board left
 * with no swap, seen from the "tips" skeleton playing "refresh" and from pieces that end up at
 * other cells.
 */
package boardjobs;

import support.Headless;
import cn.lorrolix.entities.BoosterType;
import com.badlogic.gdx.math.GridPoint2;
import game.board.element.Element;
import game.dailyreward.PlayerData;
import match3.game.board.ui.BoosterView;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

/** The idle hint and the reshuffle of a board with no possible swap. */
public class HintShuffleTest {

	@Test
	public void idleBoardPulsesTheBestSwap() {
		BoardPlay p = BoardPlay.open(12, 11);
		p.waitInput();
		p.seconds(1);
		assertEquals(0, pulsing(p));
		// four seconds of idle time since the level started (the board measures wall-clock time)
		p.board.startTime -= 4000;
		// BoardPlay.go parks lastTime far in the future to keep the hint off; moving it four
		// seconds back makes the hint due at once.
		p.board.lastTime = System.currentTimeMillis() - 4000;
		p.seconds(0.2f);
		// A swap's match moves at least three pieces, so at least three should be scaled up.
		assertTrue(pulsing(p) >= 3);
		long shown = p.board.lastTime;
		// the next pulse waits two seconds
		p.seconds(1);
		// lastTime keeps the moment the hint was shown, so no new pulse starts within this second.
		assertEquals(shown, p.board.lastTime);
	}

	@Test
	public void noSwapLeftShufflesTheBoard() {
		// level 41: fixed pieces, nothing refills; removing (2,2) leaves no possible swap
		BoardPlay p = BoardPlay.open(41, 11);
		PlayerData.getInstance().setBoosterCount(BoosterType.removeOne, 1);
		BoosterView bar = p.screen.view.boosterView;
		bar.refreshCounts();
		p.waitInput();
		// Each piece's cell before the booster, so the shuffle can be measured by pieces that
		// changed cells.
		Map<Element, GridPoint2> before = new HashMap<Element, GridPoint2>();
		for (Map.Entry<GridPoint2, Element> e : p.board.gridCells.entrySet()) {
			if (e.getValue() != null) {
				before.put(e.getValue(), e.getKey());
			}
		}
		Headless.tap(bar.boosterItems.get(BoosterType.removeOne));
		Headless.tap(p.cell(2, 2));
		boolean tip = false;
		// 150 steps of 1/30 s cover five seconds, checked each frame so a short tip animation is
		// not missed.
		for (int i = 0; i < 150; i++) {
			p.seconds(1 / 30f);
			tip |= refreshTipShown(p);
		}
		assertTrue(tip);
		int moved = 0;
		for (Map.Entry<Element, GridPoint2> e : before.entrySet()) {
			// Pieces no longer on the stage are skipped; more than five moved pieces counts as a
			// shuffle.
			if (e.getKey().getParent() != null && (e.getKey().posX != e.getValue().x || e.getKey().posY != e.getValue().y)) {
				moved++;
			}
		}
		assertTrue(moved > 5);
	}

	private static int pulsing(BoardPlay p) {
		int n = 0;
		for (Element e : p.board.gridCells.values()) {
			// The 1.01 threshold leaves room for scales that sit at or near 1.
			if (e != null && e.getScaleX() > 1.01f) {
				n++;
			}
		}
		return n;
	}

	private static boolean refreshTipShown(BoardPlay p) {
		for (com.badlogic.gdx.scenes.scene2d.Actor a : p.screen.stage.getRoot().getChildren()) {
			if (a instanceof app.ui2.SkeletonActor) {
				app.ui2.SkeletonActor s = (app.ui2.SkeletonActor) a;
				if ("tips".equals(s.skeletonData.getName()) && s.state.getCurrent(0) != null
						&& "refresh".equals(s.state.getCurrent(0).getAnimation().getName())) {
					return true;
				}
			}
		}
		return false;
	}
}
