package cn.lorrolix.entities;

/**
 * In-level boosters. The first three are loaded, saved and given in loops over values()[0..2].
 * code is the preferences key of the count and the actor name; name and desc are text keys.
 */
public enum BoosterType {
	removeOne("A", "interface/boosterRemoveOne", "vgame/booster_removeOne", "vgame/booster_removeOne_desc", 200, 5),
	cross("B", "interface/boosterCross", "vgame/booster_cross", "vgame/booster_cross_desc", 200, 8),
	bomb("C", "interface/boosterBomb", "vgame/booster_bomb", "vgame/booster_bomb_desc", 200, 11);

	public String code;
	public String image;
	public String name;
	public String desc;
	public int price;
	public int unlockedLevel;

	BoosterType(String code, String image, String name, String desc, int price, int unlockedLevel) {
		this.code = code;
		this.image = image;
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.unlockedLevel = unlockedLevel;
	}

	public int getUnlockedLevel() {
		return unlockedLevel;
	}
}
