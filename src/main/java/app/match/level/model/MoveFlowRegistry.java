/*
 * Looks up MoveFlow entries by direction string and grid point in nested maps filled by callers;
 * both maps start null, so they must be set before any lookup.
 */
package app.match.level.model;

import com.badlogic.gdx.math.GridPoint2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 移动向量注册表
 */
public class MoveFlowRegistry {
	public Map<String, Map<GridPoint2, MoveFlow>> moveFlowsByDirection; //各个方向每一个位置的MoveFlow
	public Map<GridPoint2, List<String>> directionsByPoint; //各个位置的方向

	/**
	 * 获取移动向量
	 * 
	 * @param direction
	 *            移动方向
	 * @param GridPoint2
	 *            位置
	 */
	public MoveFlow getMoveFlow(String direction, GridPoint2 GridPoint2) {
		// Returns null when the direction is unknown or the point has no entry; otherwise it is
		// one hash lookup using GridPoint2 equality.
		Map<GridPoint2, MoveFlow> GridPoint2Flow = moveFlowsByDirection.get(direction);
		if (null != GridPoint2Flow) {
			return GridPoint2Flow.get(GridPoint2);
		}

		return null;
	}

	/**
	 * 按点位查找移动向量
	 */
	public MoveFlow findMoveFlowByPoint(String direction, GridPoint2 point) {
		Map<GridPoint2, MoveFlow> GridPoint2Flow = moveFlowsByDirection.get(direction);
		if (null == GridPoint2Flow) {
			return null;
		}
		// Scans every entry and compares each flow's own point, not the map key, so a flow is
		// found even if filed under another key; the cost is linear in the map size.
		for (Iterator it = GridPoint2Flow.keySet().iterator(); it.hasNext();) {
			GridPoint2 p = (GridPoint2) it.next();
			MoveFlow f = GridPoint2Flow.get(p);

			if ((f.point.x == point.x) && (f.point.y == point.y)) {
				return f;
			}
		}
		return null;
	}

}
