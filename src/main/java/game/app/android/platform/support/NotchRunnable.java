package game.app.android.platform.support;

import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import common.util.Logger;

/**
 * Runs once the window is laid out and logs the display cutout's safe insets, if there is a cutout.
 */
public class NotchRunnable implements Runnable {

	public final NotchHelper notch;
	public final View decorView;

	public NotchRunnable(NotchHelper notch, View decorView) {
		this.notch = notch;
		this.decorView = decorView;
	}

	@Override
	public void run() {
		WindowInsets insets = decorView.getRootWindowInsets();
		DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
		if (cutout == null) {
			Logger.log("getNotchParams() - no cutout");
			return;
		}
		Logger.log("getNotchParams() - safe insets top=" + cutout.getSafeInsetTop() + ",bottom="
				+ cutout.getSafeInsetBottom() + ",left=" + cutout.getSafeInsetLeft() + ",right="
				+ cutout.getSafeInsetRight());
	}
}
