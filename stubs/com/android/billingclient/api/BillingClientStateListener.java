/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing, version 4 API), which no
 * package registry reached here serves: only the members the game calls. It answers unpaid: the
 * connection is set up, but the store knows no product and owns no purchase.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

	void onBillingServiceDisconnected();

	void onBillingSetupFinished(BillingResult billingResult);
}
