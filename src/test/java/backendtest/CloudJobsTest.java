/*
 * Integration tests of the local save and the cloud work, run through the game's own services
 * against an in-process BackendServer. setUp snapshots every preferences store, the login service
 * and the backend config, then points the config at the server. tearDown stops the server, drops
 * queued libGDX runnables and restores all of that, so tests do not leak state into one another.
 * Cloud answers arrive on other threads, so tests block on Answer latches or poll with await. Work
 * posted to the libGDX thread is inspected by reflection, not run.
 */
package backendtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.bmob.entity.resps.GetUserRankPositionResp;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;
import com.fenvabex.penguinfriends.DesktopLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.account.AccountService;
import app.data.BuildRoomRepository;
import app.dialog.RedeemCoinAnimTask;
import app.dialog.RedeemCodeVerifyCallback;
import app.dialog.RedeemErrorTask;
import app.dialog.RedeemFailRunnable;
import app.login.LoginServiceImpl;
import app.ui.MainGame;
import backend.BmobClient;
import backendserver.BackendServer;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import common.bmob.api.AccountCallback;
import common.bmob.api.Bmob;
import engine.cloud.CloudAccountService;
import framework.logic.backend.BackendConfig;
import game.app.service.social.impl.LoginService;
import game.dailyreward.PlayerData;
import game.dailyreward.RedeemNoCodeRunnable;
import support.Headless;

/**
 * The local save and the cloud jobs, through the project's own services, against the backend
 * stand-in server (backendserver.BackendServer) on a free loopback port.
 */
public class CloudJobsTest {

	private BackendServer server;
	private LoginService savedLogin;
	private BackendConfig savedConfig;
	/**
	 * Each store's contents as copied in setUp, keyed by the store, for tearDown to put back.
	 */
	private final Map<Preferences, Map<String, ?>> savedPrefs = new HashMap<Preferences, Map<String, ?>>();

	@Before
	public void setUp() throws Exception {
		Headless.start();
		for (Preferences prefs : allPrefs()) {
			// Copied into a new HashMap, so the snapshot stays as it was at setUp.
			savedPrefs.put(prefs, new HashMap<String, Object>(prefs.get()));
		}
		savedLogin = LorroLix.loginService;
		savedConfig = Bmob.config;
		// The server is started on port 0, and Bmob.config is rebuilt from its baseUrl so the
		// services' requests go to it.
		server = BackendServer.start(0);
		Bmob.config = DesktopLauncher.backendConfig(server.baseUrl());
		LorroLix.loginService = new LoginServiceImpl(null);
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		// Clears work a test left queued on the libGDX thread, so it cannot run during a later
		// test.
		takePosted();
		LorroLix.loginService = savedLogin;
		Bmob.config = savedConfig;
		for (Map.Entry<Preferences, Map<String, ?>> e : savedPrefs.entrySet()) {
			// Clearing before putting restores the exact contents, removing keys the test added;
			// flush writes them back to the files.
			e.getKey().clear();
			e.getKey().put(e.getValue());
			e.getKey().flush();
		}
	}

	private static List<Preferences> allPrefs() {
		return List.of(PlayerData.getInstance().settings, PlayerData.getInstance().data,
				BuildRoomRepository.getInstance().preferences);
	}

	/**
	 * Arguments alternate key and value: object("coin", 100) gives {coin=100}, and the
	 * LinkedHashMap keeps their order.
	 */
	private static Map<String, Object> object(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
		return map;
	}

	/**
	 * Polls every 20 ms for up to 10 seconds; once time runs out, the assertion fails naming what
	 * was awaited.
	 */
	private static void await(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** A callback that keeps the answer it gets. */
	private static class Answer implements AccountCallback, LorroLixCallback {
		/**
		 * A count of one, so whichever callback is called first releases await.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		AccountCallbackData data;
		CallbackData result;

		@Override
		public void callback(AccountCallbackData callbackData) {
			data = callbackData;
			done.countDown();
		}

		@Override
		public void callback(CallbackData callbackData) {
			result = callbackData;
			done.countDown();
		}

		/**
		 * Fails if no answer comes within 10 seconds; returning this lets the answer be read in
		 * the same expression.
		 */
		Answer await() throws InterruptedException {
			assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
			return this;
		}
	}

	/** The local player as the server knows it, logged in. */
	private static void loggedInLocally(String objectId, int passLevel, int coins) {
		Preferences settings = PlayerData.getInstance().settings;
		settings.putString("objectId", objectId);
		settings.putInteger("passLevel", passLevel);
		settings.putInteger("coins", coins);
		// With logined set, MainGame.initTasks starts the cloud sync; with it false, no request is
		// made (see j58).
		settings.putBoolean("logined", true);
		settings.flush();
	}

	/** What was posted to the libGDX thread, taken off it without running (the dialogs are not up here). */
	@SuppressWarnings("unchecked")
	private static List<Class<?>> takePosted() throws Exception {
		// Reads HeadlessApplication's private runnables queue, where postRunnable puts work, and
		// returns the classes in order while emptying the queue.
		Field field = HeadlessApplication.class.getDeclaredField("runnables");
		field.setAccessible(true);
		Array<Runnable> runnables = (Array<Runnable>) field.get(Gdx.app);
		List<Class<?>> types = new ArrayList<Class<?>>();
		// Locked on the array, as the headless backend does when posting, so a concurrent post is
		// not lost during the copy.
		synchronized (runnables) {
			for (Runnable r : runnables) types.add(r.getClass());
			runnables.clear();
		}
		return types;
	}

	@Test
	public void j57ProgressSurvivesARestart() throws Exception {
		PlayerData player = PlayerData.getInstance();
		player.setCoins(1234);
		player.setStars(7);
		player.setBoosterCount(BoosterType.values()[0], 5);
		player.setUnlimitedLifeExpireTime(99999L);
		player.settings.putInteger("passLevel", 12);
		player.settings.flush();
		player.data.putString("12", "2500|2");
		player.data.flush();

		// restart: the preferences are read again from their files, by a new PlayerData
		Field field = HeadlessApplication.class.getDeclaredField("preferences");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		ObjectMap<String, Preferences> cache = (ObjectMap<String, Preferences>) field.get(Gdx.app);
		ObjectMap<String, Preferences> before = new ObjectMap<String, Preferences>(cache);
		// Emptying the backend's preferences cache and the PlayerData singleton makes the new
		// PlayerData read back the files written by flush.
		cache.clear();
		PlayerData.instance = null;
		try {
			PlayerData restarted = PlayerData.getInstance();
			assertEquals(1234, restarted.getCoins());
			assertEquals(7, restarted.getStars());
			assertEquals(5, restarted.getBoosterCount(BoosterType.values()[0]));
			assertEquals(99999L, restarted.getUnlimitedLifeExpireTime());
			assertEquals(12, restarted.getPassLevel());
			// Level 12's record "2500|2" must come back with a star number of 2.
			assertEquals(2, restarted.getLevelRecord(12).starNum.intValue());
		} finally {
			cache.clear();
			cache.putAll(before);
			PlayerData.instance = player;
		}
	}

	@Test
	public void j58StartSyncLoggedInAndLoggedOut() throws Exception {
		// The server has passLevel 20 and coin 999; the local player has level 25 and 10 coins.
		String id = server.put("_User", object("displayName", "Cloud", "passLevel", 20, "coin", 999, "star", 40));
		loggedInLocally(id, 25, 10);
		RedeemNoCodeRunnable sync = RedeemNoCodeRunnable.getInstance();

		new MainGame(null).initTasks();
		// Status 2 marks the end of the sync; server coins and stars replace the local ones, while
		// the pass level keeps the higher local 25.
		await("the start sync", () -> sync.status == 2);
		PlayerData player = PlayerData.getInstance();
		assertEquals(999, player.getCoins());
		assertEquals(40, player.getStars());
		assertEquals(25, player.getPassLevel());
		assertEquals("Cloud", player.loadUserInfo().user.getDisplayName());

		// When logged out, initTasks sets status back to 0 and sends no request, so the local 5
		// coins stay.
		player.settings.putBoolean("logined", false);
		player.setCoins(5);
		int served = server.requests.size();
		new MainGame(null).initTasks();
		assertEquals(0, sync.status);
		assertEquals(served, server.requests.size());
		assertEquals(5, player.getCoins());
	}

	@Test
	public void j59AccountMergeForANewAndAReturningUser() throws Exception {
		PlayerData player = PlayerData.getInstance();
		// Local progress (level 8, 500 coins, roomA at 3 steps) that the first login must upload.
		player.settings.putInteger("passLevel", 8);
		player.settings.putInteger("coins", 500);
		player.settings.flush();
		BuildRoomRepository rooms = BuildRoomRepository.getInstance();
		rooms.preferences.clear();
		rooms.preferences.putString("roomA", "{\"roomName\":\"roomA\",\"currentSteps\":\"3\"}");
		rooms.preferences.flush();
		LoginServiceImpl login = (LoginServiceImpl) LorroLix.loginService;
		login.loginPlatform = LorroLix.LoginPlatform.facebook;

		// first login: no server user yet
		Answer first = new Answer();
		login.login(first);
		assertTrue(first.await().result.result);
		// The login answer's data is a map with a firstLogin flag; the new server user takes the
		// local level and coins, and a head picture name starting with head.
		assertEquals(Boolean.TRUE, ((Map<?, ?>) first.result.data).get("firstLogin"));
		Map<String, Object> created = server.all("_User").get(0);
		// Numbers read back from the server are Long, hence 8L.
		assertEquals(8L, created.get("passLevel"));
		assertEquals(500L, created.get("coin"));
		assertTrue(((String) created.get("headPicFileName")).startsWith("head"));
		String id = (String) created.get("objectId");
		assertEquals(id, player.loadUserInfo().user.getObjectId());
		Map<String, Object> room = server.all("BuildRoom").get(0);
		assertEquals("roomA", room.get("roomName"));
		assertEquals(id, room.get("userId"));

		// returning: the server is further on, with a head picture to mend and another room
		login.logout(null);
		server.get("_User", id).put("passLevel", 30L);
		server.get("_User", id).put("headPicFileName", "photo.png");
		server.put("BuildRoom", object("roomName", "roomB", "userId", id, "currentSteps", "7"));
		Answer again = new Answer();
		login.login(again);
		assertTrue(again.await().result.result);
		assertEquals(Boolean.FALSE, ((Map<?, ?>) again.result.data).get("firstLogin"));
		assertTrue(login.isLoggedIn());
		// A returning login reuses the one server user; the picture is replaced by a head one, and
		// level 30 and roomB come down to the local player.
		assertEquals(1, server.all("_User").size());
		assertEquals(30L, server.get("_User", id).get("passLevel"));
		assertTrue(((String) server.get("_User", id).get("headPicFileName")).startsWith("head"));
		assertEquals(30, player.getPassLevel());
		assertNotNull(rooms.parseBuildRoom(rooms.preferences.getString("roomB", null)));
	}

	@Test
	public void j60WonLevelUpdatesThePlayerInTheCloud() throws Exception {
		// The server and the local player both start at level 0 with 100 coins.
		String id = server.put("_User", object("passLevel", 0, "coin", 100));
		loggedInLocally(id, 0, 100);
		Headless.start();
		MainGame game = new MainGame(null);
		game.create();
		// A few frames let the game finish starting before the level screen is set.
		Headless.frames(game, 5);
		Map<String, Object> ctx = new HashMap<String, Object>();
		ctx.put(GameScreen.key_levelData, LevelDataReaderAgent.getLevelData(1));
		game.setScreen(game.newScreen(GameScreen.class, ctx), true);
		Headless.frames(game, 30);

		((GameScreen) game.getCurrScreen()).getView().onSuccess();
		// Winning sends an asynchronous PUT of this user; afterwards the server must hold pass
		// level 1 and coin 150, 50 more than before.
		await("the PUT of the player", () -> server.requests.contains("PUT /1/classes/_User/" + id));
		await("the new pass level", () -> Long.valueOf(1).equals(server.get("_User", id).get("passLevel")));
		assertEquals(150L, server.get("_User", id).get("coin"));
		assertEquals(1, PlayerData.getInstance().getPassLevel());
	}

	@Test
	public void j34RankFromTwoCountsAndRename() throws Exception {
		server.put("_User", object("passLevel", 12, "challengeLevel", 0));
		server.put("_User", object("passLevel", 10, "challengeLevel", 5));
		server.put("_User", object("passLevel", 10, "challengeLevel", 1));
		server.put("_User", object("passLevel", 15, "crack", 1));
		server.put("_User", object("passLevel", 3));
		String me = server.put("_User", object("passLevel", 10, "challengeLevel", 2, "displayName", "Old"));

		// The rank query uses the values of the user named Old, pass level 10 and challenge level
		// 2.
		Answer rank = new Answer();
		AccountService.getUserRankPosition(10, 2, false, rank);
		GetUserRankPositionResp position = (GetUserRankPositionResp) rank.await().data.data;
		assertEquals(3, position.getCount());

		SocializeUser renamed = new SocializeUser();
		renamed.setObjectId(me);
		renamed.setDisplayName("New name");
		Answer put = new Answer();
		// The update carries only objectId and displayName, and passLevel 10 must stay on the
		// server, so fields left unset are not cleared.
		CloudAccountService.updateUser(renamed, put);
		assertTrue(put.await().data.success);
		assertEquals("New name", server.get("_User", me).get("displayName"));
		assertEquals(10, ((Number) server.get("_User", me).get("passLevel")).intValue());
	}

	@Test
	public void j35RedeemPrivatePublicAndWrongCodes() throws Exception {
		String me = server.put("_User", object("passLevel", 1));
		loggedInLocally(me, 1, 0);
		// A private code is spent by setting valid to 0; a public code stays valid and instead
		// records one RedeemHistory entry for the user.
		server.put("RedeemCode", object("objectId", "PRIVATE1", "valid", 1, "isPublic", 0, "coin", 300));
		server.put("RedeemCode", object("objectId", "PUBLIC1", "valid", 1, "isPublic", 1, "coin", 100));
		// Drops anything already queued, so each later takePosted sees only the answer to that
		// redeem.
		takePosted();

		redeem("PRIVATE1");
		await("the private code used", () -> Long.valueOf(0).equals(server.get("RedeemCode", "PRIVATE1").get("valid")));
		await("the coin animation", () -> postedCount() > 0);
		assertEquals(List.of(RedeemCoinAnimTask.class), takePosted());

		redeem("PUBLIC1");
		await("the history record", () -> server.all("RedeemHistory").size() == 1);
		assertEquals(me, server.all("RedeemHistory").get(0).get("userId"));
		await("the coins", () -> postedCount() > 0);
		assertEquals(List.of(RedeemCoinAnimTask.class), takePosted());
		// A second use of the same public code by this user is refused with RedeemFailRunnable and
		// adds no history.
		redeem("PUBLIC1");
		await("a second use refused", () -> postedCount() > 0);
		assertEquals(List.of(RedeemFailRunnable.class), takePosted());
		assertEquals(1, server.all("RedeemHistory").size());

		// An unknown code posts RedeemErrorTask and leaves the public code valid.
		redeem("NOSUCHCODE");
		await("the wrong code", () -> postedCount() > 0);
		assertEquals(List.of(RedeemErrorTask.class), takePosted());
		assertEquals(1, ((Number) server.get("RedeemCode", "PUBLIC1").get("valid")).intValue());
	}

	/** What RedeemDialog's redeem button does with the typed code (the dialog itself is not up here). */
	private static void redeem(String code) {
		// A null dialog is passed, so the outcome shows only in what the callback posts to the
		// libGDX thread.
		BmobClient.RedeemApi.findRedeemCode(code, new RedeemCodeVerifyCallback(null, code));
	}

	private static int postedCount() {
		try {
			Field field = HeadlessApplication.class.getDeclaredField("runnables");
			field.setAccessible(true);
			Array<?> runnables = (Array<?>) field.get(Gdx.app);
			// Read under the same lock as takePosted, so a post in progress is not seen halfway.
			synchronized (runnables) {
				return runnables.size;
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void j14TopRankForTheLeaderboard() throws Exception {
		// Top three by pass level, then challenge level: d at 20, then a before b at level 10 by
		// challenge 4 over 1; the crack-flagged user at 99 is left out.
		server.put("_User", object("displayName", "b", "passLevel", 10, "challengeLevel", 1));
		server.put("_User", object("displayName", "a", "passLevel", 10, "challengeLevel", 4));
		server.put("_User", object("displayName", "c", "passLevel", 3));
		server.put("_User", object("displayName", "cheat", "passLevel", 99, "crack", 1));
		server.put("_User", object("displayName", "d", "passLevel", 20));

		Answer top = new Answer();
		AccountService.getUserTopRank(1, 3, false, top);
		@SuppressWarnings("unchecked")
		List<SocializeUser> users = (List<SocializeUser>) top.await().data.data;
		List<String> names = new ArrayList<String>();
		for (SocializeUser u : users) names.add(u.getDisplayName());
		assertEquals(List.of("d", "a", "b"), names);
		assertFalse(names.contains("cheat"));
	}
}
