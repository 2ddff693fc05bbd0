package com.fenvabex.bmob.entity.resps;

/**
 * Reply to updating one record.
 */
public class UpdateResp {

	private String updatedAt;

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	@Override
	public String toString() {
		return "UpdateResp [updatedAt=" + updatedAt + "]";
	}
}
