/*
 * Defines each reward kind with a short code, a display image path, an image path for its flying
 * animation and a progress total. The three-argument constructor gives a total of 1, and the
 * progress-prefixed entries pass 30 through the four-argument constructor.
 */
package cn.lorrolix.reward;

public enum RewardType {
	coin("coin","interface/rewardCoin","common/coin"),
	boosterA("A","interface/rewardBoosterRemoveOne","interface/boosterRemoveOne"),
	boosterB("B","interface/rewardBoosterCross","interface/boosterCross"),
	boosterC("C","interface/rewardBoosterBomb","interface/boosterBomb"),
	unlimitedLife30Min("L30","interface/rewardUnlimitedLife30Min","interface/life"),
	unlimitedLife60Min("L60","interface/rewardUnlimitedLife60Min","interface/life"),
	
	progressBoosterA("PA","interface/rewardBoosterRemoveOne","interface/boosterRemoveOne",30),
	progressBoosterB("PB","interface/rewardBoosterCross","interface/boosterCross",30),
	progressBoosterC("PC","interface/rewardBoosterBomb","interface/boosterBomb",30),
	progressUnlimitedLife30Min("PL30","interface/rewardUnlimitedLife30Min","interface/life",30),
	progressUnlimitedLife60Min("PL60","interface/rewardUnlimitedLife60Min","interface/life",30);
	
	public String code;
	public String image;
	public String flyImage;
	public int progressTotal;
	/**
	 * Rewards made with this constructor have a progress total of 1.
	 */
	RewardType(String code,String image,String flyImage){
		this.code = code;
		this.image = image;
		this.flyImage = flyImage;
		this.progressTotal = 1;
	}
	/**
	 * Chains to the three-argument constructor first, so the total of 1 set there is replaced by
	 * the given value, for example 30 for progressBoosterA.
	 */
	RewardType(String code,String image,String flyImage,int progressTotal){
		this(code,image,flyImage);
		this.progressTotal = progressTotal;
	}
	
}
