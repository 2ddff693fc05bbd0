/*
 * Fence kinds, each bound to the cell edge it sits on. getFenceType turns a level-file code into a
 * constant by scanning values(), and it returns null for an unknown code.
 */
package cn.lorrolix.match3.core.enums;

/** Fences on a cell edge: T on the top edge, L on the left edge; 0 is unbreakable, 1-4 hits. */
public enum FenceType {
	T0("T0", "element/fenceT0", Integer.MAX_VALUE, Direction.top),
	T1("T1", "element/fenceT1", 1, Direction.top),
	T2("T2", "element/fenceT2", 2, Direction.top),
	T3("T3", "element/fenceT3", 3, Direction.top),
	T4("T4", "element/fenceT4", 4, Direction.top),
	L0("L0", "element/fenceL0", Integer.MAX_VALUE, Direction.left),
	L1("L1", "element/fenceL1", 1, Direction.left),
	L2("L2", "element/fenceL2", 2, Direction.left),
	L3("L3", "element/fenceL3", 3, Direction.left),
	L4("L4", "element/fenceL4", 4, Direction.left);

	public String code;
	public String imageName;
	public int needExplodeTimes;
	public Direction direction;

	FenceType(String code, String imageName, int needExplodeTimes, Direction direction) {
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
		this.direction = direction;
	}

	/**
	 * There is no null check, but type.code.equals(null) is false for every constant, so a null
	 * code also yields null.
	 */
	public static FenceType getFenceType(String code) {
		for (FenceType type : values()) {
			if (type.code.equals(code)) return type;
		}
		return null;
	}
}
