package common.ads;

import com.fenvabex.common.LorroLixCallback;

/**
 * The ad service (banner, interstitial, rewarded).
 */
public interface AdService {

	/** A rewarded ad is loaded and can be shown now. */
	boolean isRewardedReady();

	/** The callback that hears how the next rewarded ad ended. */
	void setCallback(LorroLixCallback callback);

	/** 1 banner on, 2 banner off, 4 interstitial, 6 rewarded ad. */
	boolean sendEmptyMessage(int what);

	/** One ad unit by its id; nothing reads the two numbers. */
	public static class AdConfig {

		public String id;

		public AdConfig(String id, int a, int b) {
			this.id = id;
		}
	}
}
