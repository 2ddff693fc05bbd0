package game.app.android.platform.support;

import android.app.Activity;
import android.util.Log;

import framework.core.common.service.AnalysisService;

/**
 * Analytics on Android: with no analytics SDK in the build, each event goes to the Android log
 * (tag "Analysis").
 */
public class AnalysisServiceImpl implements AnalysisService {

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
}
