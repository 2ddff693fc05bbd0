package game.app.android.platform.support;

import android.app.Activity;
import android.util.Log;

import framework.core.common.service.AnalysisService;
import framework.logic.core.service.AppLifecycle;

/**
 * Analytics on Android: with no analytics SDK in the build, each event goes to the Android log
 * (tag "Analysis"). It follows the app's lifecycle as analytics SDKs do (sessions), logging each
 * step.
 */
public class AnalysisServiceImpl implements AnalysisService, AppLifecycle {

	public static final String TAG = "Analysis";
	public final Activity activity;

	public AnalysisServiceImpl(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void logEvent(String event) {
		Log.i(TAG, "event: " + event);
	}

	@Override
	public void logPage(String page) {
		Log.i(TAG, "page: " + page);
	}

	@Override
	public void levelPassed(String level) {
		Log.i(TAG, "levelPassed: " + level);
	}

	@Override
	public void levelFailed(String level) {
		Log.i(TAG, "levelFailed: " + level);
	}

	@Override
	public void init() {
		Log.i(TAG, "lifecycle: init");
	}

	@Override
	public void onStart() {
		Log.i(TAG, "lifecycle: onStart");
	}

	@Override
	public void onResume() {
		Log.i(TAG, "lifecycle: onResume");
	}

	@Override
	public void onPause() {
		Log.i(TAG, "lifecycle: onPause");
	}

	@Override
	public void onStop() {
		Log.i(TAG, "lifecycle: onStop");
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "lifecycle: onDestroy");
	}
}
