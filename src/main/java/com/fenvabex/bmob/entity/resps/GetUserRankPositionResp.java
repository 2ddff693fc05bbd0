package com.fenvabex.bmob.entity.resps;

/**
 * A player's rank: the levels asked about and the number of players ahead, plus one.
 */
public class GetUserRankPositionResp {

	private int passLevel;
	private int challengeLevel;
	private int count;

	public int getPassLevel() {
		return passLevel;
	}

	public void setPassLevel(int passLevel) {
		this.passLevel = passLevel;
	}

	public int getChallengeLevel() {
		return challengeLevel;
	}

	public void setChallengeLevel(int challengeLevel) {
		this.challengeLevel = challengeLevel;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "GetUserRankPositionResp [passLevel=" + passLevel + ", challengeLevel=" + challengeLevel + ", count=" + count + "]";
	}
}
