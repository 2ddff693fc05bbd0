/*
 * Launches MainActivity under Robolectric and checks each platform service it registers in
 * LorroLix: the AdMob banner and interstitial, rewarded ads, store offers and a failed purchase,
 * login against a local BackendServer, text and image sharing, analytics logging, and lifecycle
 * forwarding. AndroidStart.launch creates the activity. Work the services post to the Android main
 * thread runs when the main looper is idled. Work posted to the libGDX thread runs only through
 * runGdxRunnables, because no render loop turns here. Answers that arrive through callbacks are
 * caught by Answer, which waits up to ten seconds for the first call.
 */
package platformtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;
import com.fenvabex.penguinfriends.DesktopLauncher;
import com.fenvabex.penguinfriends.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ads.admob.AdmobAdService;
import app.billing.BillingServiceImpl;
import app.login.LoginServiceImpl;
import backendserver.BackendServer;
import cn.lorrolix.entities.BuyCoinType;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import common.bmob.api.Bmob;
import common.util.GameUtils;
import framework.logic.core.service.AppLifecycle;
import game.app.android.platform.support.ShareImageProvider;
import game.app.android.platform.support.ShareServiceImpl;

/** The platform jobs, called through the services MainActivity made at its start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = {"com.badlogic.gdx.backends.android"})
public class AndroidServicesTest {

	// Runs everything queued on the Android main thread up to now.
	private static void idleMain() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs what was posted to the libGDX thread, as its render loop would (the GL view never draws here). */
	private static void runGdxRunnables() {
		// The runnables are copied and cleared while the lock is held, then run outside it. This
		// way a runnable that posts another does not change the array being iterated, and the new
		// one waits for the next call.
		Array<Runnable> runnables = ((AndroidApplication) Gdx.app).getRunnables();
		List<Runnable> copy = new ArrayList<Runnable>();
		synchronized (runnables) {
			for (Runnable r : runnables) copy.add(r);
			runnables.clear();
		}
		for (Runnable r : copy) r.run();
	}

	/** A callback that keeps the answer it gets. */
	private static class Answer implements LorroLixCallback {
		/**
		 * The latch opens on the first callback. A later callback replaces data but does not count
		 * down again.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		CallbackData data;

		@Override
		public void callback(CallbackData callbackData) {
			data = callbackData;
			done.countDown();
		}

		CallbackData await() throws InterruptedException {
			// Fails the test if no callback comes within ten seconds. The latch also makes the
			// data written by the callback thread visible here.
			assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
			return data;
		}
	}

	@Test
	public void j49BannerUnderTheGameViewShownAndHidden() {
		MainActivity activity = AndroidStart.launch().get();
		AdmobAdService ads = (AdmobAdService) LorroLix.adService;
		AdView banner = ads.bannerView;
		RelativeLayout layout = (RelativeLayout) banner.getParent();
		// The layout holds the game view and then the banner at index 1. The banner is aligned to
		// the bottom and centred, and the layout is the first child of the content view.
		assertEquals(2, layout.getChildCount());
		assertSame(banner, layout.getChildAt(1));
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
		assertSame(layout, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

		GameUtils.prepareScreen();
		// The banner's visibility changes on the main thread, so the looper is idled before each
		// check.
		idleMain();
		assertEquals(View.GONE, banner.getVisibility());
		GameUtils.updateAdState();
		idleMain();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void j50InterstitialPreloadedShownAndReloaded() {
		AndroidStart.launch();
		AdmobAdService ads = (AdmobAdService) LorroLix.adService;
		// Idling lets the first interstitial finish loading.
		idleMain();
		InterstitialAd preloaded = ads.interstitialAd;
		assertNotNull(preloaded);

		GameUtils.showInterstitial();
		idleMain();
		assertNotNull(ads.interstitialAd);
		// Showing the ad triggers a reload, so a different interstitial is held afterwards and the
		// loading flag is clear.
		assertNotSame(preloaded, ads.interstitialAd);
		assertFalse(ads.interstitialLoading);
	}

	@Test
	public void j51RewardedAdResultReachesTheCaller() throws Exception {
		AndroidStart.launch();
		idleMain();
		assertTrue(GameUtils.isAdReady());
		Answer answer = new Answer();

		GameUtils.showRewardAd(answer);
		assertSame(answer, ((AdmobAdService) LorroLix.adService).callback);
		idleMain();
		// The ad result passes through the main thread and then the libGDX thread before it
		// reaches Answer, so both queues must be run.
		runGdxRunnables();
		assertTrue(answer.await().result);
		assertEquals("ad_watch_success", answer.data.msg);
		assertTrue(GameUtils.isAdReady());
	}

	@Test
	public void j52StoreOffersPricesAndUnpaidPurchase() throws Exception {
		AndroidStart.launch();
		BillingServiceImpl billing = (BillingServiceImpl) LorroLix.billingService;
		// There are 12 offers: index 0 is coins1, index 8 is the consumable beginnerPack, and
		// index 11 is the yearly subscription.
		assertEquals(12, billing.config.getOfferCount());
		assertEquals(BuyCoinType.coins1.produceId, billing.config.getOffer(0).getIdentifier());
		assertEquals(OfferType.CONSUMABLE, billing.config.getOffer(8).getType());
		assertEquals(BuyCoinType.beginnerPack.produceId, billing.config.getOffer(8).getIdentifier());
		assertEquals(OfferType.SUBSCRIPTION, billing.config.getOffer(11).getType());
		assertEquals(BuyCoinType.yearly.produceId, billing.config.getOffer(11).getIdentifier());
		assertTrue(billing.connected);
		assertTrue(billing.installed);
		assertNull(billing.getPrice(BuyCoinType.coins1.produceId));

		Answer answer = new Answer();
		billing.startPurchase(BuyCoinType.coins1.produceId, answer);
		// The purchase fails with a message key, not localised text.
		assertFalse(answer.await().result);
		assertEquals("vstring/msg_buy_failed", answer.data.msg);
	}

	@Test
	public void j53LogInAndOut() throws Exception {
		AndroidStart.launch();
		BackendServer server = BackendServer.start(0);
		try {
			// The backend configuration points at the local server just started, and the server is
			// stopped in the finally block.
			Bmob.config = DesktopLauncher.backendConfig(server.baseUrl());
			LoginServiceImpl login = (LoginServiceImpl) LorroLix.loginService;
			assertFalse(login.isLoggedIn());
			login.loginPlatform = LorroLix.LoginPlatform.gpgs;
			Answer answer = new Answer();
			login.login(answer);
			assertTrue(answer.await().result);
			// The first login reports firstLogin in its data map, and the server's _User table
			// stores the player id under channalUserId.
			assertEquals(Boolean.TRUE, ((Map<?, ?>) answer.data.data).get("firstLogin"));
			assertTrue(login.isLoggedIn());
			assertEquals("gpgs-player-1", server.all("_User").get(0).get("channalUserId"));

			Answer out = new Answer();
			login.logout(out);
			assertTrue(out.await().result);
			assertFalse(login.isLoggedIn());
		} finally {
			server.stop();
		}
	}

	@Test
	public void j54ShareSendsAnAndroidSendIntent() {
		MainActivity activity = AndroidStart.launch().get();
		((ShareServiceImpl) LorroLix.shareService).share("Game", null, "Play with me!", "https://example.invalid/app");
		Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
		// The send intent is wrapped in a chooser intent.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Play with me! https://example.invalid/app", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareWithTheProfileScreenshotSendsALinkOtherAppsCanRead() throws Exception {
		MainActivity activity = AndroidStart.launch().get();
		// Android registers the manifest's provider; Robolectric is told here.
		Robolectric.setupContentProvider(ShareImageProvider.class, ShareImageProvider.AUTHORITY);
		// ProfileDialog writes the screenshot to this local file before it is shared.
		FileHandle image = Gdx.files.local("PenguinFriends_shareimage.png");
		image.writeBytes(new byte[] {1, 2, 3}, false);
		((ShareServiceImpl) LorroLix.shareService).share("Game", image.file(), "Play with me!", null);
		Intent send = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The image is shared by a content URI, served by ShareImageProvider. Reading it back
		// through the resolver returns the same three bytes.
		assertEquals("content", stream.getScheme());
		// Left open: closing a descriptor under Robolectric needs java.io opened to it.
		ParcelFileDescriptor shared = activity.getContentResolver().openFileDescriptor(stream, "r");
		assertArrayEquals(new byte[] {1, 2, 3}, new FileInputStream(shared.getFileDescriptor()).readAllBytes());
	}

	@Test
	public void j55AnalyticsEventsAreLogged() {
		AndroidStart.launch();
		LorroLix.analysisSevice.report("page_map");
		LorroLix.analysisSevice.logEvent("level_3");
		LorroLix.analysisSevice.levelPassed("3");
		List<String> logged = new ArrayList<String>();
		// The analytics service logs under the tag "Analysis", with the prefixes "page: ", "event:
		// " and "levelPassed: ".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analysis")) logged.add(item.msg);
		assertTrue(logged.toString(), logged.containsAll(List.of("page: page_map", "event: level_3", "levelPassed: 3")));
	}

	@Test
	public void j56LifecycleReachesTheRegisteredServices() {
		ActivityController<MainActivity> controller = AndroidStart.launch();
		assertTrue(LorroLix.lifecycles.contains((AppLifecycle) LorroLix.analysisSevice));
		assertTrue(LorroLix.lifecycles.contains((AppLifecycle) LorroLix.adService));
		BillingServiceImpl billing = (BillingServiceImpl) LorroLix.billingService;
		// The log is cleared so that only lifecycle lines from the calls below are compared.
		ShadowLog.clear();

		// The cutout mode is reset to 0. It reads SHORT_EDGES again after the pause, stop, start
		// and resume, which shows that this cycle sets it.
		controller.get().getWindow().getAttributes().layoutInDisplayCutoutMode = 0;
		controller.pause().stop().start().resume();
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
				controller.get().getWindow().getAttributes().layoutInDisplayCutoutMode);
		controller.pause().destroy();

		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analysis")) logged.add(item.msg);
		assertEquals(List.of("lifecycle: onPause", "lifecycle: onStop", "lifecycle: onStart", "lifecycle: onResume",
				"lifecycle: onPause", "lifecycle: onDestroy"), logged);
		// After destroy, the billing service is removed from LorroLix and its connection is
		// closed.
		assertNull(LorroLix.billingService);
		assertFalse(billing.connected);
	}
}
