package boardjobs;

import app.game.effect.RoleProgressActor;
import org.junit.Test;

import static org.junit.Assert.*;

/** The partner roles of a level fill with their colour and use their skill when full. */
public class RolesTest {

	@Test
	public void fullRoleUsesItsSkill() {
		// level 2: partners A:12 and B:12
		BoardPlay p = BoardPlay.open(2, 11);
		assertEquals(2, p.screen.view.roleView.actors.size());
		RoleProgressActor a = p.screen.view.roleView.actorsByCode.get("A");
		assertEquals(12, a.maxValue);
		assertEquals("0/12", a.ui.numLabel.getText().toString());
		p.waitInput();
		assertTrue(a.isVisible());
		boolean filled = false;
		boolean used = false;
		for (int i = 0; i < 15 && !used && p.playBestSwap(); i++) {
			for (RoleProgressActor r : p.screen.view.roleView.actors) {
				filled |= r.value > 0;
				used |= r.value < r.maxValue && p.board.moveQueue.stringCounts.get(r.elementCode) != null;
			}
		}
		assertTrue(filled);
		assertTrue(used);
		p.waitInput();
	}
}
