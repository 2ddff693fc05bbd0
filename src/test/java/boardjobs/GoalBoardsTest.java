package boardjobs;

import app.dialog.SuccessDialog;
import app.match.level.model.TargetPair;
import app.match3.stage.drop.DropBoardStage;
import app.stage.guide.GuideStageTwo;
import app.stage.guide3.GuideStageThree;
import app.stage.item.ItemStageTwo;
import app.stage.magic.MagicStageTwo;
import app.stage.role.RoleStageTwo;
import match3.game.board.ui.BoardGroup;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;

import static org.junit.Assert.*;

/** A level of each pass type, played with the hinted swaps until its goal is met. */
public class GoalBoardsTest {

	private static void playsToGoal(int level, Class<? extends BoardGroup> boardType, String goalType) {
		BoardPlay p = BoardPlay.open(level, level - 1);
		assertEquals(boardType, p.screen.view.passView.getClass());
		TargetPair goal = p.playUntilGoal(20);
		assertEquals(goalType, goal.type);
		String at = level + ": " + goal.finishedCount + "/" + goal.targetCount + ", moves " + p.board.levelState.moves;
		assertTrue(at, goal.isCompleted());
		p.waitGameOver();
		assertTrue(at, p.board.gameOver);
		// the bonus phase runs out, then the level ends with the success dialog
		for (int i = 0; i < 30 && p.dialog(SuccessDialog.class) == null; i++) {
			p.seconds(1);
		}
		assertNotNull(p.dialog(SuccessDialog.class));
		assertEquals(goal.targetCount + "/" + goal.targetCount, p.screen.view.topPanel.stats.views.numLabel.getText().toString());
		// the first star, earned on the way, has flown up onto its slot in the top bar
		assertTrue(p.screen.view.topPanel.firstStarEarned);
		Actor slot = p.screen.view.topPanel.board.star1;
		boolean onSlot = false;
		for (Actor a : slot.getParent().getChildren()) {
			onSlot |= a != slot && a.getX() == slot.getX() && Math.abs(a.getY() - slot.getY()) < 0.5f;
		}
		assertTrue(onSlot);
	}

	@Test
	public void bringDownItemsReachTheEnd() {
		playsToGoal(13, GuideStageTwo.class, "bringDown");
	}

	@Test
	public void takeHomeBossWalksItsRoad() {
		playsToGoal(3, ItemStageTwo.class, "takeHome");
	}

	@Test
	public void hiddenObjectsAreFound() {
		playsToGoal(4, RoleStageTwo.class, "findHiddenObjects");
	}

	@Test
	public void jamSpreads() {
		playsToGoal(5, MagicStageTwo.class, "fillJam");
	}

	@Test
	public void jamDrops() {
		playsToGoal(6, DropBoardStage.class, "dropJam");
	}

	@Test
	public void goldsAreCollected() {
		playsToGoal(7, GuideStageThree.class, "findGolds");
	}
}
