package game.app.android.platform.support;

import android.app.Activity;

/**
 * The host's free listener (LorroLix.freeListener); nothing reads it yet.
 */
public class FreeListenerImpl {

	public final Activity activity;

	public FreeListenerImpl(Activity activity) {
		this.activity = activity;
	}
}
