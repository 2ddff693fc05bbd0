/*
 * Holds one key/value pair as strings. key has no setter, so only value and objectId can be
 * changed through this class.
 */
package com.fenvabex.bmob.entity;

/**
 * One remote configuration value.
 */
public class RemoteConfig {

	private String objectId;
	private String key;
	private String value;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "RemoteConfig [objectId=" + objectId + ", key=" + key + ", value=" + value + "]";
	}
}
