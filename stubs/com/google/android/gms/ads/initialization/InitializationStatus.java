/*
 * Stand-in for Google AdMob (Mobile Ads SDK), which no package registry serves: only the members
 * the game calls. Loads succeed at once with an empty ad and no network; a shown ad ends at once.
 */
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

/** No mediation adapters. */
public class InitializationStatus {

	public Map<String, AdapterStatus> getAdapterStatusMap() {
		return Collections.emptyMap();
	}
}
