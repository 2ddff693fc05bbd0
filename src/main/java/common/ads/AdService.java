package common.ads;

/**
 * The ad service (banner, interstitial, rewarded).
 */
public interface AdService {

	/** One ad unit by its id; nothing reads the two numbers. */
	public static class AdConfig {

		public String id;

		public AdConfig(String id, int a, int b) {
			this.id = id;
		}
	}
}
