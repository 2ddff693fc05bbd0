/*
 * Target grid point with a direction that defaults to bottom, optional tags, a count and a step
 * index.
 */
package app.match.level.model;

import cn.lorrolix.match3.core.enums.Direction;

import java.util.List;

/**
 * 目标的网格点
 */
public class GridTarget {
	/**
	 * 格子的x坐标
	 */
	public int x;

	/**
	 * 格子的y坐标
	 */
	public int y;

	/**
	 * 此点的方向，默认为bottom
	 */
	public Direction direction = Direction.bottom;

	/** 标签 */
	public List<String> tags;
	/** 数量 */
	public int count;
	
	public int stepIndex;

	/**
	 * This constructor leaves tags null, so readers must check before iterating.
	 */
	public GridTarget(int x, int y) {
		this.x = x;
		this.y = y;
		this.tags = null;
		this.count = 0;
	}

	public GridTarget(int x, int y, List<String> tags) {
		this.x = x;
		this.y = y;
		this.tags = tags;
		this.count = 0;
	}

	/**
	 * Equality uses x and y only, so targets at the same cell are equal even when direction, tags
	 * or count differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (null == o || GridTarget.class != o.getClass()) {
			return false;
		}

		GridTarget gt = (GridTarget) o;
		return this.x == gt.x && this.y == gt.y;
	}
}
