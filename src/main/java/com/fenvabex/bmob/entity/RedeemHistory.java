/*
 * Links a user to a used redeem code by their ids. redeemId has a setter but no getter, so it can
 * be read back only through toString.
 */
package com.fenvabex.bmob.entity;

/**
 * Records that a player used a public redeem code.
 */
public class RedeemHistory {

	private String objectId;
	private String userId;
	private String redeemId;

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

	public void setRedeemId(String redeemId) {
		this.redeemId = redeemId;
	}

	@Override
	public String toString() {
		return "RedeemHistory [objectId=" + objectId + ", userId=" + userId + ", redeemId=" + redeemId + "]";
	}
}
