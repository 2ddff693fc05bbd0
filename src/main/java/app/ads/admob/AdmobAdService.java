/*
 * Drives AdMob banner, interstitial and rewarded ads through an Android Handler. Other code sends
 * message codes, and handleMessage shows or hides the banner, starts loads, or shows a loaded
 * full-screen ad. Load callbacks store the loaded ad in a public field and clear the matching
 * loading flag. On a failed load, a Timer waits 20 seconds and, if no ad has arrived, sends the
 * load message again so the retry runs on the handler's thread. Showing an ad drops or replaces
 * the stored one and starts the next load, so at most one ad of each kind is held. Rewarded
 * results pass through rewardEarned and callback to the listener classes in this package.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvabex.common.LorroLixCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import common.ads.AdService;
import common.ads.LifecycleListener;
import common.util.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends Handler so that messages, including those sent from Timer threads, are processed on the
 * thread whose Looper the handler was created on.
 */
public class AdmobAdService extends Handler implements AdService, LifecycleListener {

    public AdView bannerView;
    public InterstitialAd interstitialAd;

    /**
     * Set by AdmobRewardListener when a reward is granted and read by AdmobRewardedCallback on
     * dismissal; reset to false before each rewarded show.
     */
    public boolean rewardEarned = false;
    public LorroLixCallback callback;
    public RewardedAd rewardedAd;

    /**
     * True while an interstitial request is in flight; case 4 checks it so that showing an ad does
     * not start a second overlapping load.
     */
    public boolean interstitialLoading=false;
    public boolean rewardedLoading=false;
    /**
     * Each Timer runs its retry tasks on its own background thread; the tasks only post messages,
     * so the ad loads themselves run on the handler's thread.
     */
    public Timer interstitialTimer = new Timer();
    public Timer rewardedTimer = new Timer();


    public AdService.AdConfig adConfig;
    /**
     * Only the id of these two unit configs is read here, as the ad unit passed to each load.
     */
    public AdService.AdConfig interstitialUnitConfig;
    public AdService.AdConfig rewardedUnitConfig;
    public Activity activity;

    public AdmobAdService(Activity activity, AdService.AdConfig adConfig, AdService.AdConfig interstitialConfig, AdService.AdConfig rewardedConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.interstitialUnitConfig = interstitialConfig;
        this.rewardedUnitConfig = rewardedConfig;

        // Devices with these ids receive test ads; the configuration is set globally on MobileAds
        // and applies to every later request.
        List<String> testDeviceIds = Arrays.asList( "0404E9374707DC72FF4BE326286BAD00",
                                                    "68AFA209AA6F70F6BC8BA9478C7939A1",
                                                    "7FD3EAC30D55246E736D91A2E234581E",
                                                    "4ADFA0162FBDD5CE08171872927CEAE2"
        );

        RequestConfiguration configuration = new RequestConfiguration.Builder()
                                                .setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void setup() {
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes: 1 shows and 2 hides the banner, 3 loads an interstitial, 4 shows one, 5 loads a
        // rewarded ad and 6 shows one; any other code is ignored.
        switch (msg.what) {
            case 1:
                // bannerView is assigned outside this class, so the banner codes do nothing until
                // it is set.
                if(bannerView!=null) {
                    bannerView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if(bannerView!=null) {
                    bannerView.setVisibility(View.GONE);
                }
                break;
            case 3:
                loadInterstitialAd();
                break;
            case 4:
                final boolean canShowInterstitialAd = interstitialAd!=null;
                if(canShowInterstitialAd) {
                    Logger.info( "AdmobAdService.innerShowInterstitialAd() - canShowInterstitialAd = " + canShowInterstitialAd );
                    // The shown ad is not cleared here; the load that follows sets interstitialAd
                    // to null before requesting a replacement.
                    interstitialAd.show(activity);
                }
                // If a load is already running, interstitialAd is already null and that load's
                // callback will fill it, so a second request is skipped.
                if(!interstitialLoading) {
                    loadInterstitialAd();
                }
                break;
            case 5:
                loadRewardedAd();
                break;
            case 6:
                final boolean canShowRewardedAd = isRewardedReady();
                if(canShowRewardedAd) {
                    OnUserEarnedRewardListener rewardListener = new AdmobRewardListener(this);
                    // Cleared before showing so that a reward from an earlier ad cannot count for
                    // this one.
                    rewardEarned = false;
                    rewardedAd.show(activity, rewardListener);
                    rewardedAd.setFullScreenContentCallback(new AdmobRewardedCallback(this));
                    // Dropped so that isRewardedReady reports false and case 6 cannot show the
                    // same ad twice before a new one loads.
                    rewardedAd = null;
                }
                if(!rewardedLoading) {
                    loadRewardedAd();
                }
                break;
            default:
                break;
        }
    }

    public void setCallback(LorroLixCallback callback) {
        this.callback = callback;
    }

    public boolean isRewardedReady() {
        return (rewardedAd != null);
    }

    /**
     * Every ad request is built here with default settings, so banner, interstitial and rewarded
     * loads all use the same request.
     */
    public final AdRequest buildAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        return adRequest;
    }

    /**
     * Starts one interstitial load: it marks the load in flight and clears any stored ad, and the
     * callback then either stores the result or schedules a retry.
     */
    public final void loadInterstitialAd() {
        Logger.info("AdmobAdService.innerLoadInterstitialAd()");
        InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(Object _interstitialAd) {
                InterstitialAd interstitialAd = (InterstitialAd)_interstitialAd;
                Logger.info("AdmobAdService.innerLoadInterstitialAd.onAdLoaded() - interstitialAd=" +
                            interstitialAd );
                interstitialLoading = false;
                AdmobAdService.this.interstitialAd = interstitialAd;
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.info("AdmobAdService.innerLoadInterstitialAd.onAdFailedToLoad() - loadAdError=" +
                            loadAdError );
                // Retry the load later if no ad has arrived meanwhile
                interstitialLoading = false;
                // 20*1000 ms is a 20-second delay. The check inside skips the retry when another
                // load has delivered an ad in the meantime, and sendEmptyMessage(3) moves the new
                // load off the Timer thread.
                interstitialTimer.schedule( new TimerTask() {
                    @Override
                    public void run() {
                        final boolean canShowInterstitialAd= interstitialAd!=null;
                        if(!canShowInterstitialAd) {
                            AdmobAdService.this.sendEmptyMessage(3);
                        }
                    }
                }, 20*1000  );
            }
        };
        // Load the interstitial ad
        interstitialLoading = true;
        interstitialAd =null;
        // The interstitialAd reference will be null until
        // an ad is loaded.
        AdRequest adRequest = buildAdRequest();
        // interstitialUnitConfig must be non-null here, because its id names the ad unit.
        InterstitialAd.load(activity, interstitialUnitConfig.id, adRequest, adLoadCallback );
    }


    /**
     * Mirrors loadInterstitialAd for rewarded ads, using message code 5 for the retry.
     */
    public final void loadRewardedAd() {
        Logger.info("AdmobAdService.innerLoadRewardedAd()" );
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(Object _rewardedAd) {
                RewardedAd rewardedAd = (RewardedAd)_rewardedAd;
                // Ad successfully loaded.
                Logger.info("AdmobAdService.adLoadCallback.onAdLoaded() - rewardedAd=" +
                        rewardedAd  );
                rewardedLoading = false;
                AdmobAdService.this.rewardedAd = rewardedAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Ad failed to load.
                Logger.info("AdmobAdService.adLoadCallback.onAdFailedToLoad() - loadAdError=" + loadAdError);
                rewardedLoading = false;
                // Retries after 20 seconds through message 5, unless isRewardedReady shows that an
                // ad was stored in the meantime.
                rewardedTimer.schedule( new TimerTask() {
                    @Override
                    public void run() {
                        final boolean canShowRewardedAd = isRewardedReady();
                        if (!canShowRewardedAd) {
                            AdmobAdService.this.sendEmptyMessage(5);
                        }
                    }
                }, 20*1000 );
            }
        };
        // Load the rewarded ad
        rewardedLoading = true;
        rewardedAd = null;
        // The rewardedAd reference will be null until
        // an ad is loaded.
        AdRequest adRequest = buildAdRequest();
        // To load an ad.
        RewardedAd.load(activity, rewardedUnitConfig.id, adRequest, adLoadCallback);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        Logger.info( "AdmobAdService.onDestroy()" );
    }


    @Override
    public String toString() {
        return "AdmobAdService";
    }
}
