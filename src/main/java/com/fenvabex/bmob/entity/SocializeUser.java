/*
 * A holder of a player's cloud profile, with a getter and setter for every field and a toString
 * that lists all of them. The numbers are boxed Integers, so any of them may be null, and unboxing
 * a null, as in an int assignment, throws NullPointerException. LeaderboardScreen shows
 * displayName and passLevel; String.valueOf on a null passLevel prints "null".
 */
package com.fenvabex.bmob.entity;

/**
 * A player's cloud profile (Bmob table SocializeUser); Gson writes and reads it, so every field is boxed.
 */
public class SocializeUser {

	private String objectId;
	/**
	 * Gson maps fields by name, so renaming this field or any other changes the key that is
	 * written and read.
	 */
	private String channalCode;
	private String channalUserId;
	private String username;
	private String displayName;
	private String headPicFileName;
	/**
	 * The top rank query LeaderboardScreen uses ranks by passLevel first, then by challengeLevel.
	 */
	private Integer passLevel;
	private Integer challengeLevel;
	private Integer coin;
	private Integer savingCoin;
	private Integer star;
	private String boosterInfo;
	/**
	 * Boxed like the counters, so null when Gson found no value for it.
	 */
	private Integer beginnerPack;
	private Integer vip;
	private Integer crack;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getChannalCode() {
		return channalCode;
	}

	public void setChannalCode(String channalCode) {
		this.channalCode = channalCode;
	}

	public String getChannalUserId() {
		return channalUserId;
	}

	public void setChannalUserId(String channalUserId) {
		this.channalUserId = channalUserId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getHeadPicFileName() {
		return headPicFileName;
	}

	public void setHeadPicFileName(String headPicFileName) {
		this.headPicFileName = headPicFileName;
	}

	public Integer getPassLevel() {
		return passLevel;
	}

	public void setPassLevel(Integer passLevel) {
		this.passLevel = passLevel;
	}

	public Integer getChallengeLevel() {
		return challengeLevel;
	}

	public void setChallengeLevel(Integer challengeLevel) {
		this.challengeLevel = challengeLevel;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public Integer getSavingCoin() {
		return savingCoin;
	}

	public void setSavingCoin(Integer savingCoin) {
		this.savingCoin = savingCoin;
	}

	public Integer getStar() {
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public String getBoosterInfo() {
		return boosterInfo;
	}

	public void setBoosterInfo(String boosterInfo) {
		this.boosterInfo = boosterInfo;
	}

	public Integer getBeginnerPack() {
		return beginnerPack;
	}

	public void setBeginnerPack(Integer beginnerPack) {
		this.beginnerPack = beginnerPack;
	}

	public Integer getVip() {
		return vip;
	}

	public void setVip(Integer vip) {
		this.vip = vip;
	}

	public Integer getCrack() {
		return crack;
	}

	public void setCrack(Integer crack) {
		this.crack = crack;
	}

	@Override
	public String toString() {
		// Prints every field, including boosterInfo and crack, with unset fields shown as "null".
		return "SocializeUser [objectId=" + objectId + ", channalCode=" + channalCode + ", channalUserId=" + channalUserId + ", username=" + username + ", displayName=" + displayName + ", headPicFileName=" + headPicFileName + ", passLevel=" + passLevel + ", challengeLevel=" + challengeLevel + ", coin=" + coin + ", savingCoin=" + savingCoin + ", star=" + star + ", boosterInfo=" + boosterInfo + ", beginnerPack=" + beginnerPack + ", vip=" + vip + ", crack=" + crack + "]";
	}
}
