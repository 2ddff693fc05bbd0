/*
 * Frozen kinds come in two series, plain and B, each numbered 1 to 6 with a matching hit count.
 * For example, frozenB3 needs 3 hits, like frozen3.
 */
package cn.lorrolix.match3.core.enums;

public enum FrozenType {
	frozen("frozen", "element/frozen", 1),
	frozen2("frozen2", "element/frozen2", 2),
	frozen3("frozen3", "element/frozen3", 3),
	frozen4("frozen4", "element/frozen4", 4),
	frozen5("frozen5", "element/frozen5", 5),
	frozen6("frozen6", "element/frozen6", 6),
	frozenB("frozenB", "element/frozenB", 1),
	frozenB2("frozenB2", "element/frozenB2", 2),
	frozenB3("frozenB3", "element/frozenB3", 3),
	frozenB4("frozenB4", "element/frozenB4", 4),
	frozenB5("frozenB5", "element/frozenB5", 5),
	frozenB6("frozenB6", "element/frozenB6", 6);

	public String code;
	public String imageName;
	/**
	 * Equals the digit in the constant's name, or 1 when there is none.
	 */
	public int needExplodeTimes;

	FrozenType(String code, String imageName, int needExplodeTimes) {
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
	}
}
