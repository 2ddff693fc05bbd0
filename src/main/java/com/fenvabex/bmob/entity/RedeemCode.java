/*
 * Holds one redeem code record. Only objectId and coin have setters, so startTime, endTime, valid
 * and isPublic are read-only here. The numbers are boxed Integers, so a getter returns null when a
 * value was never set, and unboxing that null throws NullPointerException.
 */
package com.fenvabex.bmob.entity;

/**
 * A redeem code; its objectId is the code the player types. valid 1 = usable, isPublic 1 = once per player.
 */
public class RedeemCode {

	private String objectId;
	private String startTime;
	private String endTime;
	private Integer valid;
	private Integer isPublic;
	private Integer coin;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public Integer getValid() {
		return valid;
	}

	public Integer getIsPublic() {
		return isPublic;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	@Override
	public String toString() {
		return "RedeemCode [objectId=" + objectId + ", startTime=" + startTime + ", endTime=" + endTime + ", valid=" + valid + ", isPublic=" + isPublic + ", coin=" + coin + "]";
	}
}
