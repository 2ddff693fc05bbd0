/*
 * Movement entry pairing a grid point with a direction string; toString prints both.
 */
package app.match.level.model;

import com.badlogic.gdx.math.GridPoint2;

/**
 * 移动信息
 */
public class MoveFlow {
	public GridPoint2 point; // 网格点
	public String direct; // 方向

	public MoveFlow() {}

	@Override
	public String toString() {
		return "MoveFlow [point=" + point + ", direct=" + direct + "]";
	}

	public MoveFlow(GridPoint2 point, String direct) {
		this.point = point;
		this.direct = direct;
	}
}
