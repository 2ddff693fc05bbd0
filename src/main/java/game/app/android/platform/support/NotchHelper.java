package game.app.android.platform.support;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VGameListener;

/**
 * Lets the game draw into the display cutout (notch) area on Android 9 (API 28) and later.
 */
public class NotchHelper implements VGameListener {

	public final Activity activity;
	public VGame game;

	public NotchHelper(Activity activity) {
		this.activity = activity;
	}

	public static void applyNotch(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return;
		}
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		activity.getWindow().setAttributes(lp);
	}
}
