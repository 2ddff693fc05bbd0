/*
 * Wins levels without playing, through winAndSkip: every target is marked done, the bonus phase is
 * skipped and the SuccessDialog is returned. The tests then check what follows a win: saved
 * progress and the free chest, the piggy bank from level 15, and the rating prompt after level 5.
 * Each starts from newGame's cleared save.
 */
package endlevel;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.dialog.BaseRewardDialog;
import app.dialog.RateDialog;
import app.dialog.SavingCoinDialog;
import app.dialog.SuccessDialog;
import app.match.level.model.TargetPair;
import app.ui.MainGame;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.LevelScreen;
import game.dailyreward.PlayerData;
import support.Headless;

public class WinLevelTest {

	@Test
	public void winSkipBonusOpenChestAndGoOn() {
		MainGame game = EndLevelSupport.newGame();
		GameScreen screen = EndLevelSupport.startLevel(game, 1);
		SuccessDialog success = winAndSkip(game, screen);
		// Level 1 cleared sets the pass level to 1 and saves under key "1" a number, a bar and a
		// star count of 1 to 3.
		assertEquals(1, PlayerData.getInstance().getPassLevel());
		String record = PlayerData.getInstance().data.getString("1", null);
		assertTrue(record, record.matches("\\d+\\|[123]"));
		assertTrue(success.ui.next.isVisible());
		assertTrue(success.canOpen);

		Headless.click(success.ui.boxGroup1);
		Headless.seconds(game, 1);
		BaseRewardDialog reward = Headless.find(screen.stage, BaseRewardDialog.class);
		assertNotNull("the free chest opens", reward);
		Headless.click(reward.views.reward);
		Headless.seconds(game, 5);
		// Five seconds let the chest's coins arrive: 50 in all from the cleared save.
		assertEquals(50, PlayerData.getInstance().getCoins());

		Headless.click(success.ui.next);
		Headless.waitFor(game, LevelScreen.class);
	}

	@Test
	public void fromLevelFifteenTheFirstClearFillsThePiggy() {
		MainGame game = EndLevelSupport.newGame();
		// Set before the level starts: 3700 + 500 for the first clear exceeds the cap, so savings
		// stop at 4000.
		PlayerData.getInstance().setSavingCoins(3700);
		GameScreen screen = EndLevelSupport.startLevel(game, 15);
		SuccessDialog success = winAndSkip(game, screen);
		// 3700 + 500 is capped at the piggy's 4000; full now, so it offers buy now / later
		assertEquals(4000, PlayerData.getInstance().getSavingCoins());
		SavingCoinDialog piggy = Headless.find(screen.stage, SavingCoinDialog.class);
		assertTrue(piggy.views.buyGroup.isVisible());
		// While the piggy offer is shown, next stays hidden; buy later closes it and brings next
		// back.
		assertFalse(success.ui.next.isVisible());
		Headless.click(piggy.views.buyLater);
		Headless.seconds(game, 3);
		assertNull(Headless.find(screen.stage, SavingCoinDialog.class));
		assertTrue(success.ui.next.isVisible());
	}

	@Test
	public void levelFiveAsksForARatingOnce() {
		MainGame game = EndLevelSupport.newGame();
		GameScreen screen = EndLevelSupport.startLevel(game, 5);
		SuccessDialog success = winAndSkip(game, screen);
		Headless.click(success.ui.next);
		Headless.seconds(game, 1);
		assertNotNull(Headless.find(screen.stage, RateDialog.class));
		// The rating prompt after level 5 comes with guide step 1 saved in the user info.
		assertEquals(1, PlayerData.getInstance().loadUserInfo().guideStep);
	}

	/** Meets the level's goal with moves left, taps skip in the bonus phase: the success dialog. */
	static SuccessDialog winAndSkip(MainGame game, GameScreen screen) {
		// Every target at its count makes checkGameState see the goal met with moves left, which
		// starts the bonus phase.
		for (TargetPair pair : screen.model.levelState.targets) {
			pair.finishedCount = pair.targetCount;
		}
		screen.view.passView.checkGameState();
		Headless.seconds(game, 2.5f);
		Actor skip = screen.stage.getRoot().findActor("skipGroup");
		assertNotNull("bonus phase offers skip", skip);
		Headless.click(skip);
		// Four seconds for the skipped bonus to finish and the success dialog to appear.
		Headless.seconds(game, 4);
		SuccessDialog success = Headless.find(screen.stage, SuccessDialog.class);
		assertNotNull(success);
		return success;
	}
}
