/*
 * A level goal: a type, the required count, and progress in finishedCount.
 */
package app.match.level.model;

/**
 * 目标的对象
 */
public class TargetPair {
	/** 编号 */
	public int index;
	/** 目标类型 */
	public String type;
	/** 目标数量 */
	public int targetCount;
	/** 当前完成的数量，默认为0 */
	public int finishedCount;

	public TargetPair() {

	}

	/**
	 * Complete once finishedCount reaches targetCount, for example 5 of 5 or 6 of 5; a targetCount
	 * of 0 counts as complete from the start.
	 */
	public boolean isCompleted() {
		return finishedCount >= targetCount;
	}

	public TargetPair(int index, String type, int targetCount) {
		this.index = index;
		this.type = type;
		this.targetCount = targetCount;
		this.finishedCount = 0;
	}

	@Override
	public String toString() {
		return "TargetPair{" + ", type='" + type + '\''
				+ ", targetCount=" + targetCount + '}';
	}
}
