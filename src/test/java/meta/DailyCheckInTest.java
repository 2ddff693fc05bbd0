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

/** J36: the check-in dialog from the map button grants the day's reward and stores the date. */
public class DailyCheckInTest {

	@Test
	public void claimTodayGrantsDayRewardAndSavesDate() throws Exception {
		MetaSupport.startFresh();
		PlayerData player = PlayerData.getInstance();
		player.settings.putInteger("passLevel", 25);
		player.settings.putInteger("guideSeq", 5);
		player.settings.putLong("lastShowVipDialogTime", System.currentTimeMillis());
		player.settings.flush();
		player.setCoins(1000);
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		// yesterday and the day before: day 3 is today's
		long day = 24L * 3600 * 1000;
		String history = f.format(new Date(System.currentTimeMillis() - 2 * day)) + "," + f.format(new Date(System.currentTimeMillis() - day));
		player.settings.putString("dailyCheckIn", history);
		player.settings.flush();

		MainGame game = MetaSupport.openMap(null);
		Headless.seconds(game, 2);
		Stage stage = MetaSupport.stage(game);
		MetaSupport.tap(stage, stage.getRoot().findActor("dailyCheckIn"));
		Headless.seconds(game, 1);
		DailyCheckInDialog checkIn = Headless.find(stage, DailyCheckInDialog.class);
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
		assertEquals(history + "," + f.format(new Date()), player.settings.getString("dailyCheckIn"));
		assertTrue(checkIn.views.remindGroup.isVisible());
	}

	@Test
	public void threeDayGapRestartsTheStreak() throws Exception {
		MetaSupport.startFresh();
		PlayerData player = PlayerData.getInstance();
		player.settings.putInteger("passLevel", 25);
		player.settings.putInteger("guideSeq", 5);
		player.settings.putLong("lastShowVipDialogTime", System.currentTimeMillis());
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		long day = 24L * 3600 * 1000;
		player.settings.putString("dailyCheckIn", f.format(new Date(System.currentTimeMillis() - 4 * day)) + ","
				+ f.format(new Date(System.currentTimeMillis() - 3 * day)));
		player.settings.flush();
		player.setCoins(0);

		MainGame game = MetaSupport.openMap(null);
		Headless.seconds(game, 2);
		Stage stage = MetaSupport.stage(game);
		MetaSupport.tap(stage, stage.getRoot().findActor("dailyCheckIn"));
		Headless.seconds(game, 1);
		DailyCheckInDialog checkIn = Headless.find(stage, DailyCheckInDialog.class);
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
		assertEquals(f.format(new Date()), player.settings.getString("dailyCheckIn"));
	}
}
