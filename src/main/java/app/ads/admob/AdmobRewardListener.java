/*
 * Marks a rewarded ad as earned when the SDK reports the reward, so that AdmobRewardedCallback can
 * report success when the ad is dismissed.
 */
package app.ads.admob;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import common.util.Logger;

public class AdmobRewardListener implements OnUserEarnedRewardListener {

    public final AdmobAdService adService;
    public AdmobRewardListener(AdmobAdService adService) {
        this.adService = adService;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Handle the reward.
        if(adService.callback!=null) {
            // With no callback registered the flag stays false, and only the dismissal callback
            // reads it.
            Logger.info("AdmobAdService.innerShowInterstitialAd.onUserEarnedReward() - rewardItem=" + rewardItem);
            // reward code, once onUserEarnedReward called, it will success.
            adService.rewardEarned = true;
        }
    }

}
