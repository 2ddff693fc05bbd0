/*
 * Stand-in for Google AdMob (Mobile Ads SDK), which no package registry serves: only the members
 * the game calls. Loads succeed at once with an empty ad and no network; a shown ad ends at once.
 */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

	public final List<String> testDeviceIds;

	RequestConfiguration(List<String> testDeviceIds) {
		this.testDeviceIds = testDeviceIds;
	}

	public static class Builder {
		private List<String> testDeviceIds;

		public Builder setTestDeviceIds(List<String> testDeviceIds) {
			this.testDeviceIds = testDeviceIds;
			return this;
		}

		public RequestConfiguration build() {
			return new RequestConfiguration(testDeviceIds);
		}
	}
}
