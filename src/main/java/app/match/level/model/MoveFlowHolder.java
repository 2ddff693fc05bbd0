/*
 * Wraps one map from grid point to MoveFlow, left null until assigned.
 */
package app.match.level.model;

import com.badlogic.gdx.math.GridPoint2;

import java.util.Map;

/**
 * 每一个位置的MoveFlow
 */
public class MoveFlowHolder {
	public Map<GridPoint2, MoveFlow> flows; // 每一个位置的MoveFlow
}
