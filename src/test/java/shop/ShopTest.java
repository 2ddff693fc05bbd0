/*
 * Drives the game's shop dialogs headlessly, with simulated taps and fixed 1/30 s frames. One
 * MainGame and one in-memory backend are created by the first setUp and shared by all tests, while
 * each test gets a fresh 720x1280 stage, an emptied player save holding 100 coins, and an unpaid
 * store. Most tests first tap a buy button with the unpaid store to check the failure toast and
 * the unchanged balances, then swap in PaidBilling, which reports success synchronously, and check
 * the rewards. Dialog tests advance only the test stage through host; map tests advance the game
 * itself through Headless. keep and restore save and give back the static services this class
 * replaces.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.Headless.find;
import static support.Headless.tap;

import app.billing.BillingServiceImpl;
import app.coin.fly.Toast;
import app.dialog.BaseRewardDialog;
import app.dialog.BeginnerPackDialog;
import app.dialog.BuyCoinDialog;
import app.dialog.BuyVipDialog;
import app.dialog.DailyChallengeDialog;
import app.dialog.LuckyPackDialog;
import app.dialog.MoreGamesDialog;
import app.dialog.SavingCoinsDialog;
import app.dialog.VipDialog;
import app.dialog.WelcomeScreen;
import app.ui.MainGame;
import backendserver.BackendServer;
import com.fenvabex.penguinfriends.DesktopLauncher;
import desktop.DesktopAdService;
import cn.lorrolix.entities.BoosterType;
import common.bmob.api.Bmob;
import framework.logic.backend.BackendConfig;
import framework.service.BillingService;
import app.ui2.LabeledButton;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.screens.LevelScreen;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;
import game.dailyreward.PlayerData;
import game.dailyreward.PreferentialTime;
import game.dailyreward.VipManager;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import support.Headless;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The shop jobs through the game's dialogs, with the desktop billing stand-in. */
public class ShopTest {

	/**
	 * Created once, by the first setUp, and reused by every later test, so any state a test leaves
	 * in the game carries into the next one.
	 */
	static MainGame game;
	static BackendServer backend;
	/**
	 * Replaced in each setUp; the lucky-pack test further replaces it with the map's stage, so
	 * that toast() and find() look there.
	 */
	static Stage stage;
	/** Acts and draws (which lays out tables) the dialogs' stage a frame at a time (the game's own screens are left alone). */
	static final ApplicationAdapter host = new ApplicationAdapter() {
		@Override
		public void render() {
			// Acting with the fixed FRAME makes dialog timers and animations advance 1/30 s per
			// call, whatever the wall-clock time.
			stage.act(Headless.FRAME);
			stage.draw();
		}
	};

	/** The stand-in store as the desktop has it: it knows no product, every purchase is unpaid. */
	static BillingServiceImpl unpaid() {
		// With no offers known, the purchase flow answers unpaid; the tests expect fixed dollar
		// texts such as "$0.99" on the buttons in this state.
		return new BillingServiceImpl(null, new ArrayList<Offer>());
	}

	/** Test only: a store that knows localized prices and answers every purchase paid. */
	static class PaidBilling extends BillingServiceImpl {
		PaidBilling() {
			super(null, new ArrayList<Offer>());
		}

		@Override
		public String getPrice(String productId) {
			// Putting the product id into the price text lets a test see which product a row
			// sells, e.g. the piggy row showing "EUR coins3".
			return "EUR " + productId;
		}

		@Override
		public void startPurchaseFlow(String skuId) {
			// The inherited purchaseCallback is called inside the tap itself, so the game handles
			// a successful order before tap() returns.
			LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
			data.result = true;
			data.msg = "vstring/msg_buy_succeed";
			data.data = "order-" + skuId;
			purchaseCallback.callback(data);
		}
	}

	/** Records the URLs the game opens instead of starting a browser. */
	static class UrlRecorder extends HeadlessNet {
		/**
		 * Collected across tests, since the same instance stays in Gdx.net for the whole class;
		 * the more-games test clears it first.
		 */
		final List<String> opened = new ArrayList<String>();

		UrlRecorder() {
			super(new HeadlessApplicationConfiguration());
		}

		@Override
		public boolean openURI(String uri) {
			opened.add(uri);
			// Returning true reports the URI as opened, so the caller behaves as it would after a
			// real browser launch.
			return true;
		}
	}

	static BillingService billingBefore;
	static Net netBefore;
	static UrlRecorder net;
	static BackendConfig configBefore;

	@BeforeClass
	public static void keep() {
		// Gdx.net must exist before it can be saved; Headless.start returns at once when an
		// earlier class has already started libGDX.
		Headless.start();
		configBefore = Bmob.config;
		billingBefore = LorroLix.billingService;
		netBefore = Gdx.net;
		// a net that really sends (to the local backend) whatever an earlier test class left
		Gdx.net = net = new UrlRecorder();
	}

	/** Other test classes may share the JVM: give back the services this one swapped. */
	@AfterClass
	public static void restore() {
		// Bmob.config is restored as well, because the first setUp points it at this class's local
		// backend.
		LorroLix.billingService = billingBefore;
		Gdx.net = netBefore;
		Bmob.config = configBefore;
		// The backend is null when no test ran, since setUp is what starts it.
		if (backend != null) {
			backend.stop();
		}
	}

	@Before
	public void setUp() {
		// This does nothing after the first call, but it keeps a single test run on its own
		// working.
		Headless.start();
		// The backend starts on port 0, which means any free port, and Bmob.config must point at
		// it before game.create(), so that the game's backend calls during startup reach it.
		if (game == null) {
			try {
				backend = BackendServer.start(0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			Bmob.config = DesktopLauncher.backendConfig(backend.baseUrl());
			game = new MainGame(null);
			game.create();
		}
		stage = new Stage(new StretchViewport(720, 1280));
		// Centring the camera maps stage coordinates one to one onto the 720x1280 mock screen,
		// which is what lets tap() turn an actor's centre into screen coordinates that hit it.
		stage.getViewport().update(720, 1280, true);
		// a screen's layout gives its root the design size
		stage.getRoot().setSize(720, 1280);
		// Reset in every test because earlier tests leave a PaidBilling installed.
		LorroLix.billingService = unpaid();
		PlayerData pd = PlayerData.getInstance();
		pd.settings.clear();
		pd.settings.flush();
		// The 100-coin start is the baseline behind every later check of the form 100 + count.
		pd.setCoins(100);
	}

	static void passLevel(int level) {
		// Writes the progress setting directly and flushes it; tests call this before opening a
		// dialog or the map whose content they expect to depend on the level.
		PlayerData.getInstance().settings.putInteger("passLevel", level);
		PlayerData.getInstance().settings.flush();
	}

	/** The map as the game reaches it (through its loading screen), with its start chain run. */
	static LevelScreen openMap() {
		game.goScreen(LevelScreen.class);
		// The map is reached through the loading screen, so frames are rendered until it becomes
		// current, for at most 600 frames (20 s of game time); if it never does, the cast below
		// throws.
		for (int i = 0; i < 600 && !(game.getCurrScreen() instanceof LevelScreen); i++) {
			Headless.frames(game, 1);
		}
		// Three more seconds let the map's start chain open its dialogs before the test looks.
		Headless.seconds(game, 3);
		return (LevelScreen) game.getCurrScreen();
	}

	static Stage stage() {
		return stage;
	}

	static void frames(float seconds) {
		// Only the test stage advances here; the game's own screen gets no frames.
		Headless.seconds(host, seconds);
	}

	/** The text of the toast on the stage, or null. */
	static String toast() {
		Toast t = find(stage().getRoot(), Toast.class);
		// find is depth-first, so with several toasts on the stage the first one found is read.
		return t == null ? null : t.view.textLabel.getText().toString();
	}

	static String text(String key) {
		// Expected texts come from the game's localization, so the asserts hold whatever the
		// language.
		return LorroLix.localization.d(key);
	}

	static List<Actor> shopRows(BuyCoinDialog dialog) {
		// peek takes the last child of the content group, which must be the scroll pane; the
		// children of its table are the rows in display order.
		ScrollPane pane = (ScrollPane) dialog.views.contentGroup.getChildren().peek();
		List<Actor> rows = new ArrayList<Actor>();
		for (Actor a : ((Table) pane.getActor()).getChildren()) {
			rows.add(a);
		}
		return rows;
	}

	@Test
	public void coinShopListsPacksFailsUnpaidAndBurstsCoinsWhenPaid() {
		passLevel(20);
		// Full savings put the piggy row at the top of the list.
		PlayerData.getInstance().setSavingCoins(BuyCoinType.savingCoin.count);
		BuyCoinDialog shop = new BuyCoinDialog(true).showOn(stage());
		frames(1);
		List<Actor> rows = shopRows(shop);
		// piggy row (savings full), no free-coins row without an ad service, then coins6..coins1
		assertEquals(7, rows.size());
		assertTrue(rows.get(0) instanceof BuyCoinDialog.SavingCoinItem);
		// Index 6 is the last row, which is coins1, because the packs follow the piggy row in the
		// order coins6 down to coins1.
		BuyCoinDialog.CoinItem coins1 = (BuyCoinDialog.CoinItem) rows.get(6);
		assertEquals(BuyCoinType.coins1, coins1.coinType);
		assertEquals("$0.99", coins1.views.buyButton.label.getText().toString());

		tap(coins1.views.buyButton);
		frames(0.5f);
		assertEquals(text("vstring/msg_buy_failed"), toast());
		// A failed purchase must leave the coins at the 100 given in setUp.
		assertEquals(100, PlayerData.getInstance().getCoins());
		assertTrue(shop.closeEnabled);
		frames(3);

		LorroLix.billingService = new PaidBilling();
		// A new dialog is shown so that its buttons read their prices from the paid store, as the
		// EUR check on the next rows shows.
		shop = new BuyCoinDialog(true).showOn(stage());
		frames(1);
		// Index 5 is coins2, one row above coins1.
		BuyCoinDialog.CoinItem coins2 = (BuyCoinDialog.CoinItem) shopRows(shop).get(5);
		assertEquals("EUR coins2", coins2.views.buyButton.label.getText().toString());
		tap(coins2.views.buyButton);
		frames(0.2f);
		// While the bought coins fly to the panel the dialog cannot be closed; after 4 s it can
		// again, and the panel shows 100 plus the pack's count.
		assertFalse(shop.closeEnabled);
		frames(4);
		assertEquals(100 + BuyCoinType.coins2.count, PlayerData.getInstance().getCoins());
		assertEquals(String.valueOf(100 + BuyCoinType.coins2.count), shop.secondPanel.valueLabel.getText().toString());
		assertTrue(shop.closeEnabled);
		// Reporting the purchase to the backend is asynchronous, so this waits on the server
		// rather than checking at once.
		assertTrue(purchaseRecorded("coins2"));
	}

	/** Whether the backend got a Purchase of the product (its calls run on libGDX's net threads). */
	static boolean purchaseRecorded(String productId) {
		// The loop tries 100 times with 50 ms between tries, so a purchase has about 5 s to
		// arrive.
		for (int i = 0; i < 100; i++) {
			// all() gives a fresh list under the server's lock, so the loop can iterate it while
			// net threads keep inserting.
			for (Map<String, Object> purchase : backend.all("Purchase")) {
				if (productId.equals(purchase.get("productId"))) {
					return true;
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return false;
	}

	@Test
	public void beginnerPackShowsPriceFailsUnpaidAndGivesWelcomeRewardsWhenPaid() {
		BeginnerPackDialog pack = new BeginnerPackDialog().showOn(stage());
		frames(1);
		assertEquals("$0.99", pack.beginnerPackView.buyButton.label.getText().toString());
		assertEquals(5, pack.rewardList.size());
		tap(pack.beginnerPackView.buyButton);
		frames(0.5f);
		assertEquals(text("vstring/msg_buy_failed"), toast());
		// purchasing goes back to false after a failed purchase, so the same button can be tapped
		// again below.
		assertFalse(pack.purchasing);
		frames(3);

		LorroLix.billingService = new PaidBilling();
		int coins = PlayerData.getInstance().getCoins();
		tap(pack.beginnerPackView.buyButton);
		frames(1);
		// The beginner-pack flag of the saved user info turning 1 marks the pack as bought.
		assertEquals(1, PlayerData.getInstance().loadUserInfo().user.getBeginnerPack().intValue());
		WelcomeScreen welcome = find(stage().getRoot(), WelcomeScreen.class);
		assertNotNull(welcome);
		frames(3);
		tap(welcome.widgets.enterButton.actor);
		frames(6);
		assertNull(welcome.getParent());
		// After the welcome screen closes, the pack has given 2000 coins and unlimited life
		// lasting more than 50 minutes from now.
		assertEquals(coins + 2000, PlayerData.getInstance().getCoins());
		assertTrue(PlayerData.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis() > 50 * 60 * 1000L);
		assertTrue(pack.purchased);
		assertFalse(pack.beginnerPackView.buyButton.isVisible());
	}

	@Test
	public void vipShowsPricesRestoresAndSavesVipWhenPaid() {
		VipDialog vip = new VipDialog().showOn(stage());
		frames(1);
		assertTrue(vip.views.descLabel.getText().toString().contains("$1.99"));
		assertEquals("$4.99/" + text("vstring/vip_1_month"), vip.views.monthButton.label.getText().toString());
		// Restoring purchases shows a success toast even with the unpaid store.
		tap(vip.views.restorePurchasesLabel);
		frames(1.2f);
		assertEquals(text("vstring/msg_oper_succeed"), toast());
		frames(3);

		tap(vip.views.weekButton);
		frames(0.5f);
		// A failed subscription shows the operation-failed text, not the buy-failed one that the
		// coin packs use.
		assertEquals(text("vstring/msg_oper_failed"), toast());
		assertFalse(vip.purchasing);
		assertFalse(VipManager.getInstance().isVip());
		frames(3);

		LorroLix.billingService = new PaidBilling();
		tap(vip.views.yearButton);
		frames(0.5f);
		assertTrue(VipManager.getInstance().isVip());
		assertTrue(vip.views.resultGroup.isVisible());

		// the VIP daily reward waits on the map
		passLevel(6);
		// The reward dialog is looked up on the map's stage; the VIP daily reward is expected to
		// hold three rewards, the first one worth 500.
		BaseRewardDialog daily = find(openMap().getStage().getRoot(), BaseRewardDialog.class);
		assertNotNull(daily);
		assertEquals(3, daily.rewards.size());
		assertEquals(500, daily.rewards.get(0).count);
	}

	@Test
	public void piggyBankDialogAndShopRowBuyTheSavedCoins() {
		passLevel(15);
		PlayerData.getInstance().setSavingCoins(BuyCoinType.savingCoin.count);
		SavingCoinsDialog piggy = new SavingCoinsDialog().showOn(stage());
		frames(1);
		assertEquals("4000/4000", piggy.coinsLabel.getText().toString());
		// the 3-day offer countdown starts on first sight
		assertTrue(piggy.timeLabel.getText().toString().startsWith("71:59:"));
		// The stored offer end lies in the future once the dialog has been seen.
		assertTrue(PreferentialTime.getInstance().preferences.getLong("preferentialTime") > System.currentTimeMillis());
		tap(piggy.buyButton);
		frames(0.5f);
		assertEquals(text("vstring/msg_buy_failed"), toast());
		// The saved coins stay in the piggy bank after a failed purchase.
		assertEquals(BuyCoinType.savingCoin.count, PlayerData.getInstance().getSavingCoins());
		frames(3);

		LorroLix.billingService = new PaidBilling();
		tap(piggy.buyButton);
		frames(4);
		assertEquals(0, PlayerData.getInstance().getSavingCoins());
		assertEquals(100 + BuyCoinType.savingCoin.count, PlayerData.getInstance().getCoins());

		// the coin shop's piggy row does the same and leaves the list
		PlayerData.getInstance().setSavingCoins(BuyCoinType.savingCoin.count);
		BuyCoinDialog shop = new BuyCoinDialog(true).showOn(stage());
		frames(1);
		BuyCoinDialog.SavingCoinItem row = (BuyCoinDialog.SavingCoinItem) shopRows(shop).get(0);
		// The piggy row's original price comes from the coins3 product, as PaidBilling's "EUR
		// coins3" text shows.
		assertEquals("EUR coins3", row.savingViews.origPriceLabel.getText().toString());
		tap(row.savingViews.buyButton);
		frames(4);
		assertEquals(0, PlayerData.getInstance().getSavingCoins());
		assertNull(row.getParent());
		// The total holds both piggy purchases: 100 + 2 × savingCoin.count.
		assertEquals(100 + 2 * BuyCoinType.savingCoin.count, PlayerData.getInstance().getCoins());
	}

	@Test
	public void moreGamesOpensThePromoUrlClearsTheBadgeAndClosesOnce() {
		net.opened.clear();
		MoreGamesDialog more = new MoreGamesDialog().showOn(stage());
		// A one-element array lets the anonymous Runnable count the calls, since a captured local
		// has to be effectively final.
		final int[] closed = {0};
		more.onCloseAction = new Runnable() {
			@Override
			public void run() {
				closed[0]++;
			}
		};
		frames(1);
		assertTrue(more.widgets.newBadge.isVisible());
		tap(more.widgets.iconBP);
		// The tap opens the URL at once through Gdx.net, so UrlRecorder has it without any frames
		// running.
		assertEquals(1, net.opened.size());
		assertTrue(net.opened.get(0).startsWith("http"));
		assertFalse(more.widgets.newBadge.isVisible());
		tap(more.closeButton);
		frames(1);
		// Exactly one close callback is expected, even though the dialog is also removed from the
		// stage.
		assertEquals(1, closed[0]);
		assertNull(more.getParent());
	}

	/** Each dialog of the map's start chain runs the chain again when it closes: one tap on the
	 *  pack shown a second time still opens one pack. */
	@Test
	public void luckyPackShownAgainOpensOneDialog() {
		passLevel(12);
		LevelScreen map = openMap();
		stage = map.getStage();
		// At level 12 the start chain first shows a BuyVipDialog, which has to be closed before
		// the lucky pack can be reached.
		tap(find(stage.getRoot(), BuyVipDialog.class).closeButton);
		Headless.seconds(game, 1);
		assertTrue(map.ui.luckyPack.isVisible());
		// Zeroing the last-shown time lets the lucky pack be shown a second time within the same
		// test.
		PlayerData.getInstance().settings.putLong("lastShowLuckyPackTime", 0);
		// click runs the button's ClickListeners directly, for actors that a tap through the
		// stage's input would not reach.
		Headless.click(map.btnDailyChallenge);
		Headless.seconds(game, 1);
		tap(find(stage.getRoot(), DailyChallengeDialog.class).closeButton);
		Headless.seconds(game, 1);
		assertTrue(map.ui.luckyPack.isVisible());
		Headless.click(map.ui.luckyPack);
		Headless.seconds(game, 1);
		int packs = 0;
		// Only the root's direct children are counted; a duplicate pack opened by the chain
		// running again would show up here as a second one.
		for (Actor a : stage.getRoot().getChildren()) {
			if (a instanceof LuckyPackDialog) {
				packs++;
			}
		}
		assertEquals(1, packs);
	}

	@Test
	public void luckyPackFliesAcrossTheMapAndOpensItsDialog() {
		passLevel(6);
		LevelScreen map = openMap();
		Actor pack = map.ui.luckyPack;
		assertTrue(pack.isVisible());
		float x = pack.getX();
		Headless.seconds(game, 4);
		// Over 4 s of game time, the pack must have moved more than 100 units to the right.
		assertTrue(pack.getX() > x + 100);
		stage = map.getStage();
		tap(pack);
		Headless.seconds(game, 1);
		assertFalse(pack.isVisible());
		LuckyPackDialog dialog = find(stage.getRoot(), LuckyPackDialog.class);
		// Open watches an ad: the desktop start's ad service ends it as watched
		LorroLix.adService = new DesktopAdService();
		try {
			tap(dialog.findActor("open"));
			Headless.seconds(game, 1);
		} finally {
			// Cleared in finally so that later tests see no ad service; the coin-shop row count
			// depends on there being none.
			LorroLix.adService = null;
		}
		BaseRewardDialog reward = find(stage.getRoot(), BaseRewardDialog.class);
		PlayerData player = PlayerData.getInstance();
		int before = owned(player);
		long life = player.getUnlimitedLifeExpireTime();
		tap(reward.views.reward);
		Headless.seconds(game, 3);
		// A chest reward either raises coins plus boosters or extends unlimited life, so the test
		// accepts either one.
		assertTrue(owned(player) > before || player.getUnlimitedLifeExpireTime() > life);
	}

	/** Coins and boosters together: a chest reward adds to one of them, or gives unlimited life. */
	static int owned(PlayerData player) {
		// Coins and every booster type's count are summed, so a reward of any of them raises the
		// total.
		int owned = player.getCoins();
		for (BoosterType type : BoosterType.values()) {
			owned += player.getBoosterCount(type);
		}
		return owned;
	}
}
