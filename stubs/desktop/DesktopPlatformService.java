package desktop;

import app.platform.android.AndroidPlatformService;

/**
 * Stand-in for the Android platform service on the desktop start (no device: its context stays
 * null, so the menu's network check counts the network as available). Reports this build's version.
 */
public class DesktopPlatformService extends AndroidPlatformService {

	@Override
	public String getVersionName() {
		return "1.0";
	}
}
