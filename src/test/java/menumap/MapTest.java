/*
 * Checks the level map screen on the headless game. Each test writes save values such as
 * passLevel, lives or coins into fresh preferences before start, then reads nodes, doors and
 * buttons off the LevelScreen. The tests cover star and state images of level nodes, paging by the
 * doors and the section dialog, and feature buttons shown by level and flags. They also cover life
 * refill with the heart shop, and the leaderboard's way there and back.
 */
package menumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

import app.dialog.BuyCoinDialog;
import app.dialog.BuyHeartDialog;
import app.dialog.SectionSelectDialog;
import app.ui.MainGame;
import app.ui.panel.LevelNode;
import cn.lorrolix.screens.LeaderboardScreen;
import cn.lorrolix.screens.LevelScreen;
import framework.util.AssetLoader;
import game.dailyreward.PlayerData;
import game.dailyreward.VipManager;
import support.Headless;

/** Map nodes, page and section change, feature buttons, lives, leaderboard. */
public class MapTest {

	/**
	 * The player's settings preferences, where the tests put save values before the game starts.
	 */
	private static Preferences settings() {
		return PlayerData.getInstance().settings;
	}

	private static void assertImage(String key, Actor image) {
		// Compares by identity: the image must show the very region AssetLoader returns for the
		// key, and the key doubles as the failure message.
		assertSame(key, AssetLoader.getRegion(key), ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion());
	}

	@Test
	public void nodesShowStarsCurrentAndLockedTypes() {
		MenuMapSupport.fresh();
		settings().putInteger("passLevel", 2).flush();
		// Level 1 is saved as "100|1" and is expected to show one star, while level 2 has no such
		// entry and is expected to show three.
		PlayerData.getInstance().data.putString("1", "100|1").flush();
		MainGame game = MenuMapSupport.start();
		LevelScreen map = MenuMapSupport.toMap(game);
		// Gives -1 when levelGroup is missing, so that case fails as an assertion rather than a
		// NullPointerException; the page holds 30 nodes.
		assertEquals(30, map.contentGroup.findActor("levelGroup") == null ? -1
				: ((Group) map.contentGroup.findActor("levelGroup")).getChildren().size);
		LevelNode one = map.contentGroup.findActor("level1");
		LevelNode two = map.contentGroup.findActor("level2");
		LevelNode three = map.contentGroup.findActor("level3");
		LevelNode four = map.contentGroup.findActor("level4");
		assertImage("map/levelStar1", one.findActor("stars"));
		assertImage("map/levelStar3", two.findActor("stars"));
		// levels.txt: 3 takeHome (current), 4 findHiddenObjects (locked)
		assertImage("map/stateCurrent1", three.findActor("states"));
		assertTrue(three.findActor("light").hasActions());
		assertImage("map/stateLock2", four.findActor("states"));
		assertFalse(four.findActor("stars").isVisible());
		// Passed and current nodes each take one click listener, and the locked node takes none.
		assertEquals(1, two.getListeners().size);
		assertEquals(1, three.getListeners().size);
		assertEquals(0, four.getListeners().size);
		// The head marker must sit at the current node's x, within 0.1.
		assertEquals(three.getX(), map.headGroup.getX(), 0.1f);
		assertFalse(map.contentGroup.findActor("bottomDoor").isVisible());
	}

	@Test
	public void doorsAndSectionDialogChangePage() {
		MenuMapSupport.fresh();
		// With passLevel 45 the map opens on the page holding level 46, so the bottom door leads
		// to the page with level 1 and the top door back to the one starting at 31.
		settings().putInteger("passLevel", 45).flush();
		MainGame game = MenuMapSupport.start();
		LevelScreen map = MenuMapSupport.toMap(game);
		assertNotNull(map.contentGroup.findActor("level46"));

		Headless.click(map.contentGroup.findActor("bottomDoor"));
		map = Headless.waitFor(game, LevelScreen.class);
		Headless.seconds(game, 0.5f);
		assertNotNull(map.contentGroup.findActor("level1"));
		assertTrue(map.contentGroup.findActor("topDoor").isVisible());

		Headless.click(map.contentGroup.findActor("topDoor"));
		map = Headless.waitFor(game, LevelScreen.class);
		Headless.seconds(game, 0.5f);
		assertNotNull(map.contentGroup.findActor("level31"));

		Headless.click(MenuMapSupport.find(game, "location"));
		SectionSelectDialog dialog = Headless.find(map.stage, SectionSelectDialog.class);
		// The first child of the dialog's contentGroup is a ScrollPane, whose actor is the table
		// of section rows.
		Group rows = (Group) ((Group) ((Group) dialog.findActor("contentGroup")).getChildren().get(0));
		Group table = (Group) ((com.badlogic.gdx.scenes.scene2d.ui.ScrollPane) rows).getActor();
		assertEquals(78, table.getChildren().size);
		// rows run from 78 down to 1; section 3 is locked, section 1 opens
		Headless.click(table.getChildren().get(78 - 3));
		assertSame(map, game.currScreen);
		Headless.click(table.getChildren().get(78 - 1));
		map = Headless.waitFor(game, LevelScreen.class);
		assertNotNull(map.contentGroup.findActor("level1"));
	}

	@Test
	public void featureButtonsFollowLevelAndFlags() {
		MenuMapSupport.fresh();
		// vipRewardDate is today in VipManager's own date format; with vip and beginnerPack set,
		// both map buttons are expected hidden.
		settings().putInteger("passLevel", 13).putInteger("vip", 1).putInteger("beginnerPack", 1)
				.putString("vipRewardDate", VipManager.getInstance().dateFormat.format(new java.util.Date())).flush();
		MainGame game = MenuMapSupport.start();
		LevelScreen map = MenuMapSupport.toMap(game);
		Headless.seconds(game, 1);
		assertFalse(map.btnDailyChallenge.lockIcon.isVisible());
		assertTrue(map.btnDailyChallenge.newIcon.isVisible());
		assertTrue(map.btnSavingCoins.lockIcon.isVisible());
		assertTrue(map.btnDailyCheckIn.lockIcon.isVisible());
		assertFalse(map.ui.vip.isVisible());
		assertFalse(map.ui.beginnerPack.isVisible());

		Headless.click(map.btnDailyChallenge);
		assertFalse(map.btnDailyChallenge.newIcon.isVisible());
		// The click must store new_dailyChallenge as false; a missing key would read as the
		// default true and fail.
		assertFalse(settings().getBoolean("new_dailyChallenge", true));
	}

	@Test
	public void livesRefillAndBuyHearts() {
		MenuMapSupport.fresh();
		settings().putBoolean("initLives", true).putInteger("lives", 3).putInteger("coins", 1000)
				.putLong("lastLostLifeTime", System.currentTimeMillis() - 20 * 60 * 1000L).flush();
		MainGame game = MenuMapSupport.start();
		LevelScreen map = MenuMapSupport.toMap(game);
		assertEquals(4, PlayerData.getInstance().getLives());
		Label time = map.myLifeItem.findActor("timeLabel");
		assertTrue(time.isVisible());
		assertTrue(time.getText().toString(), time.getText().toString().startsWith("14:") || time.getText().toString().equals("15:00"));

		Headless.click(map.myLifeItem);
		BuyHeartDialog buy = Headless.find(map.stage, BuyHeartDialog.class);
		// incr raises the amount before buy; going from 4 to 6 lives takes 400 of the 1000 coins.
		Headless.click(buy.findActor("incr"));
		Headless.click(buy.findActor("buy"));
		assertEquals(6, PlayerData.getInstance().getLives());
		assertEquals(600, PlayerData.getInstance().getCoins());
		Headless.seconds(game, 1);

		// With 100 coins the purchase can't be paid, so the coin shop opens and lives stay at 6.
		PlayerData.getInstance().setCoins(100);
		Headless.click(map.myLifeItem);
		buy = Headless.find(map.stage, BuyHeartDialog.class);
		Headless.click(buy.findActor("buy"));
		assertNotNull(Headless.find(map.stage, BuyCoinDialog.class));
		assertEquals(6, PlayerData.getInstance().getLives());
	}

	@Test
	public void leaderboardOpensAndGoesBack() {
		MainGame game = MenuMapSupport.newGame();
		MenuMapSupport.toMap(game);
		Headless.click(MenuMapSupport.find(game, "leaderboard"));
		LeaderboardScreen board = Headless.waitFor(game, LeaderboardScreen.class);
		assertNotNull(board.contentGroup);
		Headless.click(MenuMapSupport.find(game, "back"));
		Headless.waitFor(game, LevelScreen.class);
	}
}
