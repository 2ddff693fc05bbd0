package com.fenvabex.bmob.entity.resps;

/**
 * Reply to updating one record.
 */
public class UpdateResp {

	private String updatedAt;

	@Override
	public String toString() {
		return "UpdateResp [updatedAt=" + updatedAt + "]";
	}
}
