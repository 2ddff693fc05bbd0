/*
 * Holds one purchase record. objectId and userId can be read and set, but productId and
 * transactionId can only be set. Outside this class, those two are visible only through toString.
 */
package com.fenvabex.bmob.entity;

/**
 * One store purchase of a player, kept in the cloud (Bmob table Purchase).
 */
public class Purchase {

	private String objectId;
	private String userId;
	private String productId;
	private String transactionId;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Override
	public String toString() {
		return "Purchase [objectId=" + objectId + ", userId=" + userId + ", productId=" + productId + ", transactionId=" + transactionId + "]";
	}
}
