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

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	@Override
	public String toString() {
		return "AdGame [objectId=" + objectId + ", platform=" + platform + "]";
	}
}
