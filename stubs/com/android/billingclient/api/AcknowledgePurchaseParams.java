/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing, version 4 API), which no
 * package registry reached here serves: only the members the game calls. It answers unpaid: the
 * connection is set up, but the store knows no product and owns no purchase.
 */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

	final String purchaseToken;

	AcknowledgePurchaseParams(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private String purchaseToken;

		public Builder setPurchaseToken(String purchaseToken) {
			this.purchaseToken = purchaseToken;
			return this;
		}

		public AcknowledgePurchaseParams build() {
			return new AcknowledgePurchaseParams(purchaseToken);
		}
	}
}
