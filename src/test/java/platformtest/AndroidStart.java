/*
 * Starts the Android build's MainActivity under Robolectric and checks the state that the
 * activity's startup leaves in static fields. launch() clears LorroLix's lifecycle list and then
 * builds the activity through its full launcher lifecycle. The start() test reads the libGDX
 * globals, the backend config and ten LorroLix and GameUtils service slots from the activity's
 * startup, and prints them. It then asserts that the game listener is a MainGame, that Gdx.app is
 * the activity itself, and that none of the checked slots is null.
 */
package platformtest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.fenvabex.common.LorroLix;
import com.fenvabex.penguinfriends.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.ui.MainGame;
import common.bmob.api.Bmob;
import common.util.GameUtils;

/**
 * The Android start under Robolectric: MainActivity as a launcher starts it. Run it with
 * {@code mvn -B test -Dtest=AndroidStart}; it prints what MainActivity created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = {"com.badlogic.gdx.backends.android"})
public class AndroidStart {

	/** Starts MainActivity as a launcher does (create, start, resume, visible). */
	public static ActivityController<MainActivity> launch() {
		// LorroLix.lifecycles is static and lives as long as the JVM, so clearing it first keeps
		// entries from an earlier launch out of the list that start() prints.
		LorroLix.lifecycles.clear();
		// The controller is returned rather than the activity, so a caller can still drive later
		// lifecycle steps such as pause or destroy.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void start() {
		MainActivity activity = launch().get();
		// MainActivity is used as an AndroidApplication here; its listener is the game object that
		// the activity handed to libGDX during onCreate.
		ApplicationListener listener = ((AndroidApplication) activity).getApplicationListener();
		System.out.println("MainActivity started: " + activity);
		System.out.println("  Gdx.app = " + Gdx.app + ", Gdx.files = " + Gdx.files + ", Gdx.net = " + Gdx.net);
		System.out.println("  game = " + listener);
		System.out.println("  backend config = " + Bmob.config + " urls=" + Bmob.config.urls.keySet());
		System.out.println("  adService = " + LorroLix.adService);
		System.out.println("  billingService = " + LorroLix.billingService);
		System.out.println("  loginService = " + LorroLix.loginService);
		System.out.println("  shareService = " + LorroLix.shareService);
		System.out.println("  platformService = " + LorroLix.platformService);
		System.out.println("  analysisSevice = " + LorroLix.analysisSevice);
		System.out.println("  freeListener = " + LorroLix.freeListener);
		System.out.println("  resourceLoader = " + LorroLix.resourceLoader);
		System.out.println("  platformCallback = " + GameUtils.platformCallback + ", systemCallback = " + GameUtils.systemCallback);
		System.out.println("  lifecycles = " + LorroLix.lifecycles);
		assertTrue(listener instanceof MainGame);
		// This is an identity check: the libGDX Android backend must have registered this very
		// activity as Gdx.app.
		assertTrue(Gdx.app == activity);
		assertNotNull(Gdx.files);
		assertNotNull(Bmob.config);
		// The array holds ten static slots, and each of them must have been filled by the
		// activity's startup alone; any null fails on the first one found.
		for (Object service : new Object[] {LorroLix.adService, LorroLix.billingService, LorroLix.loginService,
				LorroLix.shareService, LorroLix.platformService, LorroLix.analysisSevice, LorroLix.freeListener,
				LorroLix.resourceLoader, GameUtils.platformCallback, GameUtils.systemCallback}) {
			assertNotNull(service);
		}
	}

	public static void main(String[] args) {
		// JUnitCore.main runs this class outside Maven and then ends the JVM with a status that
		// reflects the result.
		JUnitCore.main(AndroidStart.class.getName());
	}
}
