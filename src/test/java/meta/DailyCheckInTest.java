package meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.dialog.DailyCheckInDialog;
import app.dialog.DailyRewardDialog;
import app.ui.MainGame;
import cn.lorrolix.entities.BoosterType;
import game.dailyreward.PlayerData;
import support.Headless;

/** The check-in dialog from the map button grants the day's reward and stores the date. */
public class DailyCheckInTest {

	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyyMMdd");
	private MainGame game;
	private Stage stage;

	/** The date n days back, as the check-in history stores it. */
	private static String daysAgo(int n) {
		return DAY.format(new Date(System.currentTimeMillis() - n * 24L * 3600 * 1000));
	}

	/** A player past the guides with the check-in history and coins, on the map, opens the check-in dialog from its button. */
	private DailyCheckInDialog openCheckIn(String history, int coins) {
		MetaSupport.startFresh();
		PlayerData player = PlayerData.getInstance();
		player.settings.putInteger("passLevel", 25);
		player.settings.putInteger("guideSeq", 5);
		player.settings.putLong("lastShowVipDialogTime", System.currentTimeMillis());
		player.settings.putString("dailyCheckIn", history);
		player.settings.flush();
		player.setCoins(coins);
		game = MetaSupport.openMap(null);
		Headless.seconds(game, 2);
		stage = MetaSupport.stage(game);
		MetaSupport.tap(stage, stage.getRoot().findActor("dailyCheckIn"));
		Headless.seconds(game, 1);
		return Headless.find(stage, DailyCheckInDialog.class);
	}

	@Test
	public void claimTodayGrantsDayRewardAndSavesDate() throws Exception {
		// yesterday and the day before: day 3 is today's
		String history = daysAgo(2) + "," + daysAgo(1);
		DailyCheckInDialog checkIn = openCheckIn(history, 1000);
		PlayerData player = PlayerData.getInstance();
		assertNotNull(checkIn);
		assertEquals(2, checkIn.streak);
		assertFalse(checkIn.dayCells.get(1).views.cover.isVisible());
		assertTrue(checkIn.dayCells.get(2).views.cover.isVisible());

		MetaSupport.tap(stage, checkIn.views.reward);
		Headless.seconds(game, 1.5f);
		DailyRewardDialog reward = Headless.find(stage, DailyRewardDialog.class);
		assertNotNull(reward);
		int boosterC = player.getBoosterCount(BoosterType.values()[2]);
		MetaSupport.tap(stage, reward.views.reward);
		Headless.seconds(game, 4);
		// day 3: 200 coins, booster C, 30 minutes of unlimited life
		assertEquals(1200, player.getCoins());
		assertEquals(boosterC + 1, player.getBoosterCount(BoosterType.values()[2]));
		assertTrue(player.getUnlimitedLifeExpireTime() > System.currentTimeMillis() + 29 * 60 * 1000);

		MetaSupport.tap(stage, reward.views.reward);
		Headless.seconds(game, 1);
		assertNull(reward.getParent());
		assertEquals(history + "," + daysAgo(0), player.settings.getString("dailyCheckIn"));
		assertTrue(checkIn.views.remindGroup.isVisible());
	}

	@Test
	public void threeDayGapRestartsTheStreak() throws Exception {
		DailyCheckInDialog checkIn = openCheckIn(daysAgo(4) + "," + daysAgo(3), 0);
		PlayerData player = PlayerData.getInstance();
		assertEquals(0, checkIn.streak);
		assertTrue(checkIn.dayCells.get(0).views.cover.isVisible());
		MetaSupport.tap(stage, checkIn.views.reward);
		Headless.seconds(game, 1.5f);
		DailyRewardDialog reward = Headless.find(stage, DailyRewardDialog.class);
		MetaSupport.tap(stage, reward.views.reward);
		Headless.seconds(game, 4);
		// day 1 again: 100 coins, and the history starts over with today
		assertEquals(100, player.getCoins());
		MetaSupport.tap(stage, reward.views.reward);
		Headless.seconds(game, 1);
		assertEquals(daysAgo(0), player.settings.getString("dailyCheckIn"));
	}
}
