package game.app.android.platform.support;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.platform.android.AndroidPlatformService;

/**
 * The platform service on Android: the app's version name from the package manager.
 */
public class PlatformServiceImpl extends AndroidPlatformService {

	public final Activity activity;

	public PlatformServiceImpl(Activity activity) {
		this.activity = activity;
		this.context = activity;
	}

	@Override
	public String getVersionName() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
