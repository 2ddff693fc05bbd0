/*
 * Grid layout lookups keyed by GridPoint2: drop cell lists and single drop cells per point, next
 * and previous links, weights, counts and portal targets. Only portalPoints is allocated here; the
 * other maps and targetGrid start null until assigned.
 */
package app.match.level.model;

import com.badlogic.gdx.math.GridPoint2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 格子布局模型
 */
public class GridLayout {
	/** 目标网格 */
	public TargetGrid targetGrid;
	/** 每个点位的下落格子列表 */
	public Map<GridPoint2, List<DropGrid>> dropGridLists;
	/** 每个点位对应的下落格子 */
	public Map<GridPoint2, DropGrid> dropGridByPoint;
	/** 点位的下一个点位 */
	public Map<GridPoint2, GridPoint2> nextPoints;
	/** 点位的上一个点位 */
	public Map<GridPoint2, GridPoint2> prevPoints;
	/** 点位坐标的权重，key为点位坐标，value为权重 */
	public Map<GridPoint2, Integer> pointWeights;
	/** 点位的数量 */
	public Map<GridPoint2, Integer> pointCounts;
	/** 传送门的信息 */
	public Map<GridPoint2, GridPoint2> portalPoints = new HashMap<GridPoint2, GridPoint2>();

	public GridLayout() {
		new HashMap<>();
	}
}
