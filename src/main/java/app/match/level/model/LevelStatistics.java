/*
 * Accumulates per-level counters: stars, moves, combos, timing values, and counts per magic type
 * and per string key. The three maps are allocated empty in the constructor.
 */
package app.match.level.model;

import cn.lorrolix.match3.core.enums.MagicType;

import java.util.HashMap;
import java.util.Map;

public class LevelStatistics {
	public int currentTargetTypeIndex;
	public int starCount;

	public long startTime;
	/**
	 * 计数过的魔法总数
	 */
	public int totalCount;
	/**
	 * 各魔法类型的计数
	 */
	public Map<MagicType, Integer> magicCounts;
	/** 使用了的魔法棋子数 */
	public Map<MagicType, Integer> magicUsedCounts;
	public Map<String, Integer> stringCounts;
	public int comboCount;
	/**
	 * 移动步数
	 */
	public int moveCount;
	public int lastIndex;
	/** natural matches counted (CollectStep) */
	public int count;
	/** reshuffles counted (ReshuffleBoardAction) */
	public int counter;
	public long lastActivityTime;

	public LevelStatistics() {
		magicCounts = new HashMap<MagicType, Integer>();
		magicUsedCounts = new HashMap<MagicType, Integer>();
		stringCounts = new HashMap<String, Integer>();
	}

	/**
	 * A missing entry counts as 0 before incrementing, so the first call for a type stores 1 and
	 * the second stores 2; totalCount rises by one on every call and equals the sum of magicCounts
	 * while nothing else writes to either.
	 */
	public void countMagic(MagicType magicType) {
		Integer times = magicCounts.get(magicType);
		times = times == null ? 0 : times;
		times++;
		magicCounts.put(magicType, times);
		totalCount++;
	}
}
