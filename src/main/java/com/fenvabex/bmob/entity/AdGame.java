package com.fenvabex.bmob.entity;

/**
 * A game promoted in the app, per platform.
 */
public class AdGame {

	private String objectId;
	private String platform;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	@Override
	public String toString() {
		return "AdGame [objectId=" + objectId + ", platform=" + platform + "]";
	}
}
