/*
 * Stand-in for Google AdMob (Mobile Ads SDK), which no package registry serves: only the members
 * the game calls. Loads succeed at once with an empty ad and no network; a shown ad ends at once.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * An empty rewarded ad: show() reports it shown, the reward earned and the ad dismissed, in that
 * order, on the main thread after show returns, as the SDK does.
 */
public class RewardedAd {

	private FullScreenContentCallback fullScreenContentCallback;

	public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
		callback.onAdLoaded(new RewardedAd());
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.fullScreenContentCallback = callback;
	}

	public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (fullScreenContentCallback != null) {
					fullScreenContentCallback.onAdShowedFullScreenContent();
				}
				rewardListener.onUserEarnedReward(new RewardItem());
				if (fullScreenContentCallback != null) {
					fullScreenContentCallback.onAdDismissedFullScreenContent();
				}
			}
		});
	}
}
