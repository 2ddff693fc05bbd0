/*
 * Holds the reply to creating one record: its objectId and its creation time, both kept as
 * strings. saveAdGame reads objectId from it to hand back through its callback.
 */
package com.fenvabex.bmob.entity.resps;

public class InsertResp {

	/** 记录创建时间 */
	private String createdAt;

	/** 记录objectId */
	private String objectId;

	public String getCreatedAt() {
		return createdAt;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	@Override
	public String toString() {
		return "InsertResp [objectId=" + objectId + ", createdAt="
				+ createdAt + "]";
	}
}
