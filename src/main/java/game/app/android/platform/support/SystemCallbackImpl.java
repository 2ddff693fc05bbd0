package game.app.android.platform.support;

import android.app.Activity;

/**
 * The host's system callback (GameUtils.systemCallback); nothing reads it yet.
 */
public class SystemCallbackImpl {

	public final Activity activity;

	public SystemCallbackImpl(Activity activity) {
		this.activity = activity;
	}
}
