package game.app.android.platform.support;

import android.app.Activity;

/**
 * The host's platform callback (GameUtils.platformCallback); nothing reads it yet.
 */
public class PlatformCallbackImpl {

	public final Activity activity;

	public PlatformCallbackImpl(Activity activity) {
		this.activity = activity;
	}
}
