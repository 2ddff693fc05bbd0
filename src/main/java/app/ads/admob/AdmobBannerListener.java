package app.ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import common.util.Logger;

/**
 * Every callback here only logs; no banner state in AdmobAdService is read or changed.
 */
public class AdmobBannerListener extends AdListener {
    public final AdmobAdService adService;

    public AdmobBannerListener(AdmobAdService adService) {
        this.adService = adService;
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
        Logger.info( "AdmobAdService.loadBannerAd.onAdClosed()" );
    }

    /**
     * A failed banner load is only logged, and nothing here schedules another banner request.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Code to be executed when an ad request fails.
        Logger.info( "AdmobAdService.loadBannerAd.onAdFailedToLoad()-loadAdError=" + adError );
    }

    @Override
    public void onAdImpression() {
        // Code to be executed when an impression is recorded
        // for an ad.
        Logger.info( "AdmobAdService.loadBannerAd.onAdImpression()" );
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        Logger.info( "AdmobAdService.loadBannerAd.onAdLoaded()" );
    }


    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
        Logger.info( "AdmobAdService.loadBannerAd.onAdOpened()" );
    }

    @Override
    public void onAdClicked() {
        // Code to be executed when the user clicks on an ad.
        Logger.info( "AdmobAdService.loadBannerAd.onAdClicked()" );
    }
}
