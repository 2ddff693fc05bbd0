/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing, version 4 API), which no
 * package registry reached here serves: only the members the game calls. It answers unpaid: the
 * connection is set up, but the store knows no product and owns no purchase.
 */
package com.android.billingclient.api;

public class BillingFlowParams {

	final SkuDetails skuDetails;

	BillingFlowParams(SkuDetails skuDetails) {
		this.skuDetails = skuDetails;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private SkuDetails skuDetails;

		public Builder setSkuDetails(SkuDetails skuDetails) {
			this.skuDetails = skuDetails;
			return this;
		}

		public BillingFlowParams build() {
			return new BillingFlowParams(skuDetails);
		}
	}
}
