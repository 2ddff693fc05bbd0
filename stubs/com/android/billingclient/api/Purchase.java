/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing, version 4 API), which no
 * package registry reached here serves: only the members the game calls. It answers unpaid: the
 * connection is set up, but the store knows no product and owns no purchase.
 */
package com.android.billingclient.api;

import java.util.ArrayList;

/** An owned purchase (the stand-in's store never has one). */
public class Purchase {

	public static final class PurchaseState {
		public static final int PURCHASED = 1;
	}

	private final String orderId;
	private final ArrayList<String> skus;
	private final String purchaseToken;
	private final long purchaseTime;
	private final int purchaseState;
	private final boolean acknowledged;

	Purchase(String orderId, ArrayList<String> skus, String purchaseToken, long purchaseTime, int purchaseState,
			boolean acknowledged) {
		this.orderId = orderId;
		this.skus = skus;
		this.purchaseToken = purchaseToken;
		this.purchaseTime = purchaseTime;
		this.purchaseState = purchaseState;
		this.acknowledged = acknowledged;
	}

	public String getOrderId() {
		return orderId;
	}

	public ArrayList<String> getSkus() {
		return skus;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}
}
