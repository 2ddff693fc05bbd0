/*
 * Hard-frozen kinds. Their codes repeat FrozenType's frozen to frozen6, so a code alone cannot
 * tell the two enums apart; only the image differs.
 */
package cn.lorrolix.match3.core.enums;

public enum HardFrozenType {
	frozen("frozen", "element/hardFrozen", 1),
	frozen2("frozen2", "element/hardFrozen2", 2),
	frozen3("frozen3", "element/hardFrozen3", 3),
	frozen4("frozen4", "element/hardFrozen4", 4),
	frozen5("frozen5", "element/hardFrozen5", 5),
	frozen6("frozen6", "element/hardFrozen6", 6);

	public String code;
	public String imageName;
	public int needExplodeTimes;

	HardFrozenType(String code, String imageName, int needExplodeTimes) {
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
	}
}
