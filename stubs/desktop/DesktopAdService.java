package desktop;

import com.badlogic.gdx.Gdx;
import com.fenvabex.common.LorroLixCallback;

import common.ads.AdService;
import common.util.Logger;

/**
 * Stand-in for the phone's ad network on the desktop start: an ad is always ready, a rewarded ad
 * ends at once as watched (the answer AdmobAdService gives), an interstitial shows and closes, and
 * the banner calls do nothing.
 */
public class DesktopAdService implements AdService {

	public LorroLixCallback callback;

	@Override
	public boolean isRewardedReady() {
		return true;
	}

	@Override
	public void setCallback(LorroLixCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean sendEmptyMessage(int what) {
		if (what == 4) {
			Logger.info("DesktopAdService: interstitial shown and closed");
		} else if (what == 6 && callback != null) {
			final LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
			data.result = true;
			data.msg = "ad_watch_success";
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					callback.callback(data);
				}
			});
		}
		return true;
	}
}
