/*
 * Runs once the Mobile Ads SDK finishes initializing. It logs the status of each mediation
 * adapter, then starts the first banner, interstitial and rewarded loads on the AdmobAdService.
 */
package app.ads.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import common.util.Logger;

import java.util.Map;

public class AdmobInitListener implements OnInitializationCompleteListener {

    public final AdmobAdService adService;
    public AdmobInitListener(AdmobAdService adService) {
        this.adService = adService;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        Logger.info("AdmobAdService.initialize() - initializationStatus=" + initializationStatus);
        // Any exception while logging adapter status is caught and printed, so the preloading
        // below still runs.
        try {
            Map<String, AdapterStatus> map = initializationStatus.getAdapterStatusMap();
            for(String key : map.keySet()) {
                AdapterStatus status = map.get(key);
                String msg = String.format("Adapter name: %s, Description: %s, Latency: %d", key, status.getDescription(),
                        status.getLatency());
                Logger.info( msg );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // preload the banner, interstitial and rewarded ads
        Logger.info("AdmobAdService.preLoad()");
        Logger.info("AdmobAdService.loadBannerAd()");
        // A banner is requested only if bannerView was assigned before initialization finished;
        // otherwise no banner load starts here.
        if (adService.bannerView != null) {
            AdRequest adRequest = adService.buildAdRequest();
            adService.bannerView.loadAd(adRequest);
        }
        // Messages 3 and 5 queue the interstitial and rewarded loads on the service's handler
        // thread instead of running them inside this callback.
        adService.sendEmptyMessage(3);
        adService.sendEmptyMessage(5);
    }

}
