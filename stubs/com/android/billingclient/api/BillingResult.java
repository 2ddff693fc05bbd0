/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing, version 4 API), which no
 * package registry reached here serves: only the members the game calls. It answers unpaid: the
 * connection is set up, but the store knows no product and owns no purchase.
 */
package com.android.billingclient.api;

public final class BillingResult {

	private final int responseCode;
	private final String debugMessage;

	BillingResult(int responseCode, String debugMessage) {
		this.responseCode = responseCode;
		this.debugMessage = debugMessage;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getDebugMessage() {
		return debugMessage;
	}
}
