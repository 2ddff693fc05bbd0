/*
 * Stand-in for Google AdMob (Mobile Ads SDK), which no package registry serves: only the members
 * the game calls. Loads succeed at once with an empty ad and no network; a shown ad ends at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

	public final int width;
	public final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize(width, 50);
	}
}
