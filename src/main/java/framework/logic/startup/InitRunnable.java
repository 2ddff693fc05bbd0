package framework.logic.startup;

import android.app.Activity;

import common.util.Logger;

/**
 * Start-up work off the UI thread, started by MainActivity.onCreate.
 */
public class InitRunnable implements Runnable {

	public final Activity activity;

	public InitRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.log("InitRunnable.run() - " + activity.getPackageName());
	}
}
