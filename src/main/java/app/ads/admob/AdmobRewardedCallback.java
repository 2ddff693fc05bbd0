/*
 * Turns the end of a rewarded ad into a result for the registered callback. On dismissal, success
 * depends on rewardEarned, while a failure to show always reports not finished. Results are posted
 * with Gdx.app.postRunnable, so the callback runs on the libGDX application thread rather than on
 * the SDK's callback thread.
 */
package app.ads.admob;

import com.badlogic.gdx.Gdx;
import com.fenvabex.common.LorroLixCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.util.Logger;

public class AdmobRewardedCallback extends FullScreenContentCallback {

    public final AdmobAdService adService;
    public AdmobRewardedCallback(AdmobAdService adService) {
        this.adService = adService;
    }

    // Called when ad is dismissed.
    @Override
    public void onAdDismissedFullScreenContent() {
        Logger.info("AdmobAdService.innerShowRewardedAd.onAdDismissedFullScreenContent()" );

        // Without a registered callback the outcome is only logged.
        if(adService.callback!=null) {
            final LorroLixCallback.CallbackData callbackData = new LorroLixCallback.CallbackData();
            if (adService.rewardEarned) {
                callbackData.result = true;
                // Example: a reward granted and then the ad closed gives result true with
                // ad_watch_success, while an ad closed early gives false with
                // ad_not_watch_finished.
                callbackData.msg = "ad_watch_success";
            } else {
                callbackData.result = false;
                callbackData.msg = "ad_not_watch_finished";
            }
            Gdx.app.postRunnable( new Runnable() {
                @Override
                public void run() {
                    adService.callback.callback(callbackData);
                }
            });
        }
    }

    // Called when ad fails to show.
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Logger.info("AdmobAdService.innerShowRewardedAd.onAdFailedToShowFullScreenContent() - error=" + adError );

        if(adService.callback!=null) {
            final LorroLixCallback.CallbackData callbackData = new LorroLixCallback.CallbackData();
            callbackData.result = false;
            callbackData.msg = "ad_not_watch_finished";
            Gdx.app.postRunnable( new Runnable() {
                @Override
                public void run() {
                    adService.callback.callback(callbackData);
                }
            });
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Logger.info("AdmobAdService.innerShowRewardedAd.onAdShowedFullScreenContent()" );
        // Resets the flag again as the ad appears, in addition to the reset made in case 6 of
        // handleMessage.
        adService.rewardEarned = false;
    }

}
