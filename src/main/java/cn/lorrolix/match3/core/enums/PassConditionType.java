package cn.lorrolix.match3.core.enums;

/**
 * Level goal kinds. The order is relied on (LevelResources and LevelNode switch on the ordinal;
 * gameBg1..5 and targetImage1..5 follow it). type is the code in levels.txt and the targets.
 */
public enum PassConditionType {
	takeHome("takeHome"),
	findHiddenObjects("findHiddenObjects"),
	findGolds("findGolds"),
	bringDown("bringDown"),
	fillJam("fillJam"),
	dropJam("dropJam");

	public String type;

	PassConditionType(String type) {
		this.type = type;
	}

	public static PassConditionType getType(String type) {
		for (PassConditionType t : values()) {
			if (t.type.equals(type)) return t;
		}
		return null;
	}
}
