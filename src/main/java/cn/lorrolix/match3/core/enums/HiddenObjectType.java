package cn.lorrolix.match3.core.enums;

/** Hidden-object pictures of the "maps" layer (HiddenObject skins: map2 B, map3 C, others A). */
public enum HiddenObjectType {
	map1("map1", "element/map1"),
	map2("map2", "element/map2"),
	map3("map3", "element/map3");

	public String code;
	public String imageName;

	HiddenObjectType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	public static HiddenObjectType getHiddenObjectType(String code) {
		for (HiddenObjectType type : values()) {
			if (type.code.equals(code)) return type;
		}
		return null;
	}
}
