/*
 * Stand-in for Google AdMob (Mobile Ads SDK), which no package registry serves: only the members
 * the game calls. Loads succeed at once with an empty ad and no network; a shown ad ends at once.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClicked() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}

	public void onAdImpression() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
