/*
 * Stand-in for Google AdMob (Mobile Ads SDK), which no package registry serves: only the members
 * the game calls. Loads succeed at once with an empty ad and no network; a shown ad ends at once.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/** Not generic, unlike the SDK's: the game overrides onAdLoaded(Object). */
public abstract class RewardedAdLoadCallback {

	public void onAdLoaded(Object rewardedAd) {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}
}
