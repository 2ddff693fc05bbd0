/*
 * Opens each meta-game dialog from the map and checks its effect on the saved player data. The
 * dialogs covered are settings with the hidden test-mode switch, the profile (rename, head choice,
 * copy, photo, logout), redeem codes, the daily challenge, the lottery, and a step-counting
 * reward. Each test calls MetaSupport.startFresh and then the private map helper. The helper
 * stores the given pass level and coins, a finished guide count and the current offer times, then
 * builds the game. The game and its stage are kept in fields that the other helpers read. Paths
 * that need the backend are tested in two ways: by letting a request fail with no server, or by
 * calling the callback classes directly with a prepared result.
 */
package meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.bmob.entity.RedeemCode;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;

import app.dialog.BaseRewardDialog;
import app.dialog.BuyCoinDialog;
import app.dialog.ConfirmPopup;
import app.dialog.DailyChallengeDialog;
import app.dialog.LotteryDialog;
import app.dialog.NameInputListener;
import app.dialog.NicknameInputListener;
import app.dialog.PassConditionDialog;
import app.dialog.ProfileDialog;
import app.dialog.PurchaseCallback3;
import app.dialog.RedeemCodeCallback;
import app.dialog.RedeemCodeVerifyCallback;
import app.dialog.RedeemDialog;
import app.dialog.SectionSelectDialog;
import app.dialog.SettingsDialog;
import app.dialog.ShareImageDialog;
import app.coin.fly.Toast;
import app.reward.Reward;
import app.ui.MainGame;
import app.ui.panel.LotteryButton;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.reward.RewardType;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;
import common.GameConfig;
import common.bmob.api.AccountCallback;
import framework.util.SoundPlayer;
import game.dailyreward.PlayerData;
import support.Headless;

/** Settings, profile, redeem, daily challenge, lottery, reward items. */
public class MetaDialogsTest {

	/**
	 * Set by map and read by openSettings, tapTimes and the tests, so map must run first in each
	 * test.
	 */
	private MainGame game;
	private Stage stage;

	/**
	 * Stores passLevel, guideSeq 5 and both offer times as now. When loggedIn is set, it also
	 * stores a login flag, an objectId and a displayName, which the profile tests read back. Coins
	 * are set through PlayerData after the flush, and the method returns once two simulated
	 * seconds have passed on the map.
	 */
	private void map(int passLevel, int coins, boolean loggedIn, Map<String, Object> context) {
		PlayerData player = PlayerData.getInstance();
		player.settings.putInteger("passLevel", passLevel);
		player.settings.putInteger("guideSeq", 5);
		player.settings.putLong("lastShowVipDialogTime", System.currentTimeMillis());
		player.settings.putLong("lastShowLuckyPackTime", System.currentTimeMillis());
		if (loggedIn) {
			player.settings.putBoolean("logined", true);
			player.settings.putString("objectId", "u42");
			player.settings.putString("displayName", "Ann");
		}
		player.settings.flush();
		player.setCoins(coins);
		game = MetaSupport.openMap(context);
		Headless.seconds(game, 2);
		stage = MetaSupport.stage(game);
	}

	/**
	 * Opens settings through the map button named "setting", as a player would. The dialog is
	 * looked up after one second.
	 */
	private SettingsDialog openSettings() {
		MetaSupport.tap(stage, stage.getRoot().findActor("setting"));
		Headless.seconds(game, 1);
		return Headless.find(stage, SettingsDialog.class);
	}

	/**
	 * Taps n times in a row without advancing time between the taps.
	 */
	private void tapTimes(com.badlogic.gdx.scenes.scene2d.Actor actor, int n) {
		for (int i = 0; i < n; i++) {
			MetaSupport.tap(stage, actor);
		}
	}

	@Test
	public void settingsTogglesVersionAndTestMode() {
		MetaSupport.startFresh();
		map(3, 0, false, null);
		SettingsDialog settings = openSettings();
		assertTrue(settings.widgets.version.getText().toString().contains(LorroLix.platformService.getVersionName()));
		// When logged out, the connect button is shown and the profile button is hidden.
		assertTrue(settings.widgets.connect.isVisible());
		assertFalse(settings.widgets.profile.isVisible());
		MetaSupport.tap(stage, settings.widgets.musicOn);
		// The default of true means a missing key counts as music on, so false proves that the tap
		// wrote the setting.
		assertFalse(SoundPlayer.settings.getBoolean("musicOn", true));
		assertTrue(settings.widgets.musicOff.isVisible());
		MetaSupport.tap(stage, settings.widgets.soundOn);
		assertFalse(SoundPlayer.settings.getBoolean("soundOn", true));

		// GameConfig.testMode is static and shared with later tests, so it is saved here and
		// restored in the finally block.
		boolean testMode = GameConfig.testMode;
		// Ten taps on the title followed by ten on the version label flip test mode.
		tapTimes(settings.widgets.title, 10);
		tapTimes(settings.widgets.version, 10);
		try {
			assertEquals(!testMode, GameConfig.testMode);
			// When test mode is switched on, the player gets 100000 coins and 20 of the first
			// booster type, and a section dialog prepared with prepare2 reports 78 unlocked
			// sections.
			if (GameConfig.testMode) {
				assertEquals(100000, PlayerData.getInstance().getCoins());
				assertEquals(20, PlayerData.getInstance().getBoosterCount(BoosterType.values()[0]));
				SectionSelectDialog sections = new SectionSelectDialog(1);
				sections.prepare2();
				assertEquals(78, sections.unlockedSection);
			}
			Headless.seconds(game, 2);
			assertTrue(game.getCurrScreen() instanceof LevelScreen);
		} finally {
			GameConfig.testMode = testMode;
			GameConfig.debugMode = !GameConfig.debugMode;
		}
	}

	@Test
	public void profileShowsPlayerRenamesChoosesHeadAndLogsOut() {
		MetaSupport.startFresh();
		map(12, 50, true, null);
		SettingsDialog settings = openSettings();
		MetaSupport.tap(stage, settings.widgets.profile);
		Headless.seconds(game, 1);
		ProfileDialog profile = Headless.find(stage, ProfileDialog.class);
		assertEquals("Ann", profile.widgets.nameLabel.getText().toString());
		// The ID label is "ID: " followed by the stored objectId, and the pass level label shows
		// the stored 12.
		assertEquals("ID: u42", profile.widgets.idLabel.getText().toString());
		assertEquals("12", profile.widgets.passLevelLabel.getText().toString());
		// the rank needs the backend: with none the label keeps its placeholder
		Headless.seconds(game, 1);
		assertEquals("loading...", profile.widgets.rankLabel.getText().toString());

		// The listener is called directly, as the text input would call it. The surrounding spaces
		// are trimmed before the name is shown and saved as displayName.
		new NicknameInputListener(profile).input("  Bob ");
		Headless.frames(game, 1);
		assertEquals("Bob", profile.widgets.nameLabel.getText().toString());
		assertEquals("Bob", PlayerData.getInstance().settings.getString("displayName"));

		MetaSupport.tap(stage, profile.widgets.editHeadButton);
		Headless.seconds(game, 1);
		ConfirmPopup heads = Headless.find(stage, ConfirmPopup.class);
		com.badlogic.gdx.scenes.scene2d.Group content = heads.findActor("contentGroup");
		// The third head in the content group, at index 2, is saved as "head3" once OK is tapped.
		MetaSupport.tap(stage, content.getChild(2));
		MetaSupport.tap(stage, heads.findActor("ok"));
		Headless.seconds(game, 1);
		assertEquals("head3", PlayerData.getInstance().settings.getString("headPicFileName"));
		assertNull(heads.getParent());

		MetaSupport.tap(stage, profile.widgets.logoutButton);
		// Logging out leaves the map. The loop waits up to 300 frames for the menu screen.
		for (int i = 0; i < 300 && !(game.getCurrScreen() instanceof MenuScreen); i++) {
			Headless.frames(game, 1);
		}
		assertTrue(game.getCurrScreen() instanceof MenuScreen);
	}

	/** Profile › copy and › photo: the id goes to the clipboard with a toast; the photo opens the share preview. */
	@Test
	public void profileCopiesIdAndTakesPhoto() {
		MetaSupport.startFresh();
		map(12, 50, true, null);
		MetaSupport.tap(stage, openSettings().widgets.profile);
		Headless.seconds(game, 1);
		ProfileDialog profile = Headless.find(stage, ProfileDialog.class);
		// the headless backend has no clipboard: lend Gdx.app one for the tap
		final com.badlogic.gdx.Application app = com.badlogic.gdx.Gdx.app;
		final String[] clip = new String[1];
		final com.badlogic.gdx.utils.Clipboard clipboard = new com.badlogic.gdx.utils.Clipboard() {
			public boolean hasContents() { return clip[0] != null; }
			public String getContents() { return clip[0]; }
			public void setContents(String s) { clip[0] = s; }
		};
		// The proxy forwards every Application method to the real app, except getClipboard, which
		// returns the in-memory clipboard above.
		com.badlogic.gdx.Gdx.app = (com.badlogic.gdx.Application) java.lang.reflect.Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {com.badlogic.gdx.Application.class},
				new java.lang.reflect.InvocationHandler() {
					public Object invoke(Object p, java.lang.reflect.Method m, Object[] a) throws Throwable {
						return m.getName().equals("getClipboard") ? clipboard : m.invoke(app, a);
					}
				});
		try {
			MetaSupport.tap(stage, profile.widgets.copyButton);
		} finally {
			// The real Gdx.app is put back even if the tap fails, so later code does not keep the
			// proxy.
			com.badlogic.gdx.Gdx.app = app;
		}
		// The copy button puts the stored objectId on the clipboard.
		assertEquals("u42", clip[0]);
		Toast toast = Headless.find(stage, Toast.class);
		assertEquals(LorroLix.localization.d("vstring/msg_copied"), toast.view.textLabel.getText().toString());

		Headless.seconds(game, 2);
		MetaSupport.tap(stage, profile.widgets.photoButton);
		Headless.seconds(game, 1);
		ShareImageDialog share = Headless.find(stage, ShareImageDialog.class);
		// The screenshot is written to a file before the preview is shown.
		assertTrue(share.imageFile.exists());
		// no share service on the desktop: the preview only closes
		MetaSupport.tap(stage, share.shareButton);
		assertNull(share.getParent());
	}

	@Test
	public void redeemTypesCodeFailsQuietlyWithoutServerAndGrantsCoinsOnSuccess() {
		MetaSupport.startFresh();
		map(3, 100, false, null);
		SettingsDialog settings = openSettings();
		MetaSupport.tap(stage, settings.widgets.redeemCode);
		Headless.seconds(game, 1);
		RedeemDialog redeem = Headless.find(stage, RedeemDialog.class);
		// Spaces and "!" are dropped from the input, so "ab c!12" becomes "abc12".
		new NameInputListener(redeem).input("ab c!12");
		Headless.frames(game, 1);
		assertEquals("abc12", redeem.views.nameLabel.getText().toString());

		// no backend here: the request fails and the button comes back
		MetaSupport.tap(stage, redeem.views.redeemButton);
		// Polls for up to 300 frames until the redeem button is visible again.
		for (int i = 0; i < 300 && !redeem.views.redeemButton.isVisible(); i++) {
			Headless.frames(game, 1);
		}
		assertTrue(redeem.views.redeemButton.isVisible());

		// a private code the backend marked used: its coins fly into the coin counter
		RedeemCode code = new RedeemCode();
		code.setCoin(300);
		AccountCallback.AccountCallbackData ok = new AccountCallback.AccountCallbackData();
		ok.success = true;
		// Runs the success path directly: a code worth 300 coins plus a successful callback
		// result. From 100 coins this gives 400.
		new RedeemCodeCallback(new RedeemCodeVerifyCallback(redeem, "abc12"), code).callback(ok);
		Headless.seconds(game, 3);
		assertEquals(400, PlayerData.getInstance().getCoins());
		assertTrue(redeem.ui.successGroup.isVisible());
		assertFalse(redeem.ui.pendingGroup.isVisible());
	}

	@Test
	public void challengeAfterSecondWinGivesFirstRewardAndStartsThirdLevel() {
		MetaSupport.startFresh();
		// Today's date in yyyyMMdd form makes the stored challenge count as today's. With levels
		// "1,2,3,4,5" and 2 already finished, the next one to start is level 3.
		PlayerData.getInstance().settings.putString("dailyChallengeDate",
				new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
		PlayerData.getInstance().settings.putString("dailyChallengeLevels", "1,2,3,4,5");
		PlayerData.getInstance().settings.putInteger("dailyChallengeFinishedCount", 2);
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("autoOpenChallengeDialog", true);
		context.put("autoMoveToNextChallenge", true);
		map(15, 0, false, context);
		DailyChallengeDialog challenge = Headless.find(stage, DailyChallengeDialog.class);
		// The time label counts as empty if it has no text or is hidden.
		assertTrue(challenge.timeLabel.getText().length() == 0 || !challenge.timeLabel.isVisible());
		BaseRewardDialog reward = Headless.find(stage, BaseRewardDialog.class);
		Headless.seconds(game, 1);
		MetaSupport.tap(stage, reward.views.reward);
		Headless.seconds(game, 3);
		// The challenge reward raises coins from 0 to 60 and sets refreshFlag on the dialog.
		assertEquals(60, PlayerData.getInstance().getCoins());
		assertTrue(challenge.refreshFlag);
		MetaSupport.tap(stage, challenge.widgets.startButton);
		Headless.seconds(game, 1);
		PassConditionDialog start = Headless.find(stage, PassConditionDialog.class);
		assertEquals(3, start.levelData.getLevel());
		// The start dialog opens level 3 and marks it as a daily challenge.
		assertTrue(start.levelData.isDailyChallenge());
	}

	/** A pick with no level file prints its error: the challenge dialog stays, the game goes on. */
	@Test
	public void challengePickWithNoLevelFileLeavesTheDialogOpen() {
		MetaSupport.startFresh();
		PlayerData player = PlayerData.getInstance();
		player.settings.putString("dailyChallengeDate",
				new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
		player.settings.putString("dailyChallengeLevels", "72,714,1396,1725,1996");
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("autoOpenChallengeDialog", true);
		map(25, 0, false, context);
		DailyChallengeDialog challenge = Headless.find(stage, DailyChallengeDialog.class);
		// Lives are recorded before the tap, to show that the failed start costs none.
		int lives = player.getLives();
		MetaSupport.tap(stage, challenge.widgets.startButton);
		Headless.seconds(game, 1);
		assertNull(Headless.find(stage, PassConditionDialog.class));
		// The challenge dialog is still attached to the map's stage.
		assertTrue(challenge.getStage() == stage);
		assertEquals(lives, player.getLives());
		assertEquals(0, player.settings.getInteger("dailyChallengeFinishedCount"));
	}

	@Test
	public void lotterySpinCostsCoinsAndGrantsThePrizeOrOpensCoinShop() {
		MetaSupport.startFresh();
		map(3, 300, false, null);
		MetaSupport.tap(stage, Headless.find(stage, LotteryButton.class));
		Headless.seconds(game, 1);
		LotteryDialog lottery = Headless.find(stage, LotteryDialog.class);
		MetaSupport.tap(stage, lottery.views.start);
		// A spin costs 200 coins, taken on the tap itself: 300 becomes 100 before the wheel stops.
		assertEquals(100, PlayerData.getInstance().getCoins());
		BaseRewardDialog reward = null;
		// The prize is random and the spin takes time, so the test polls up to 600 frames for the
		// reward dialog.
		for (int i = 0; i < 600 && reward == null; i++) {
			Headless.frames(game, 1);
			reward = Headless.find(stage, BaseRewardDialog.class);
		}
		Reward prize = reward.rewards.get(0);
		Headless.seconds(game, 1.5f);
		MetaSupport.tap(stage, reward.views.reward);
		Headless.seconds(game, 3);
		PlayerData player = PlayerData.getInstance();
		if (prize.type == RewardType.coin) {
			// The check depends on the prize type: coins add their count to the remaining 100, a
			// 60-minute life is checked with a one-minute margin, and any other prize must be
			// exactly one booster.
			assertEquals(100 + prize.count, player.getCoins());
		} else if (prize.type == RewardType.unlimitedLife60Min) {
			assertTrue(player.getUnlimitedLifeExpireTime() > System.currentTimeMillis() + 59 * 60 * 1000);
		} else {
			int boosters = 0;
			for (int i = 0; i < 3; i++) {
				boosters += player.getBoosterCount(BoosterType.values()[i]);
			}
			assertEquals(1, boosters);
		}
		assertFalse(lottery.rewarding);

		// With 100 coins, which is less than the 200 a spin costs, the tap opens the coin shop and
		// leaves the coins unchanged.
		player.setCoins(100);
		MetaSupport.tap(stage, lottery.views.start);
		Headless.seconds(game, 1);
		assertNotNull(Headless.find(stage, BuyCoinDialog.class));
		assertEquals(100, player.getCoins());
	}

	/** Free spin: no ad service hides the ad button; a watched ad spins free, the first prize 500 coins. */
	@Test
	public void lotteryFreeSpinNeedsAdAndWatchedAdSpinsForFree() {
		MetaSupport.startFresh();
		map(3, 100, false, null);
		MetaSupport.tap(stage, Headless.find(stage, LotteryButton.class));
		Headless.seconds(game, 1);
		LotteryDialog lottery = Headless.find(stage, LotteryDialog.class);
		assertFalse(lottery.views.watchAdGroup.isVisible());
		LorroLixCallback.CallbackData watched = new LorroLixCallback.CallbackData();
		watched.result = true;
		// Calls the ad callback directly with a true result, as a watched ad would.
		new PurchaseCallback3(lottery).callback(watched);
		BaseRewardDialog reward = null;
		for (int i = 0; i < 600 && reward == null; i++) {
			Headless.frames(game, 1);
			reward = Headless.find(stage, BaseRewardDialog.class);
		}
		assertEquals(RewardType.coin, reward.rewards.get(0).type);
		assertEquals(500, reward.rewards.get(0).count);
		assertEquals(1, PlayerData.getInstance().settings.getInteger("lotteryTimes"));
		// Coins stay at 100 because the spin was free and the prize dialog has not been tapped.
		// The spin still counts toward lotteryTimes.
		assertEquals(100, PlayerData.getInstance().getCoins());
	}

	/** A 30-step progress item completes on its 30th step: one booster, progress back to 0. */
	@Test
	public void progressRewardCompletesAtThirtySteps() {
		MetaSupport.startFresh();
		map(3, 0, false, null);
		PlayerData player = PlayerData.getInstance();
		// Starting at 28, the first grant gives 29 and no booster. The second reaches 30, adds one
		// removeOne booster and sets the progress back to 0.
		player.settings.putInteger("progressBoosterA", 28);
		player.settings.flush();
		int before = player.getBoosterCount(BoosterType.removeOne);
		List<Reward> rewards = new ArrayList<Reward>();
		rewards.add(new Reward(RewardType.progressBoosterA, 1));
		BaseRewardDialog dialog = new BaseRewardDialog();
		dialog.setRewards(rewards);
		dialog.showOn(stage);
		Headless.seconds(game, 1);
		MetaSupport.tap(stage, dialog.views.reward);
		Headless.seconds(game, 2);
		assertEquals(29, player.settings.getInteger("progressBoosterA"));
		assertEquals(before, player.getBoosterCount(BoosterType.removeOne));

		dialog = new BaseRewardDialog();
		// This time showOn runs before setRewards, the reverse of the first dialog, and the reward
		// is still granted.
		dialog.showOn(stage);
		dialog.setRewards(rewards);
		Headless.seconds(game, 1);
		MetaSupport.tap(stage, dialog.views.reward);
		// The completing grant is given six seconds. After that the dialog has detached itself.
		Headless.seconds(game, 6);
		assertEquals(0, player.settings.getInteger("progressBoosterA"));
		assertEquals(before + 1, player.getBoosterCount(BoosterType.removeOne));
		assertNull(dialog.getParent());
	}
}
