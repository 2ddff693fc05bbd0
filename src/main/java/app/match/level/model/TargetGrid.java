/*
 * Holds a list of GridTargets and a list of IntPoints, both searched linearly by x and y.
 */
package app.match.level.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标网格点和点位的列表
 */
public class TargetGrid {
	public List<GridTarget> targets = new ArrayList<GridTarget>();

	/**
	 * Returns the first target at that cell, or null if there is none.
	 */
	public GridTarget findTarget(int x, int y) {
		for (GridTarget t : targets) {
			if ((t.x == x) && (t.y == y)) {
				return t;
			}
		}

		return null;
	}

	/**
	 * True when any point has these coordinates; the point's index is ignored.
	 */
	public boolean hasPoint(int x, int y) {
		IntPoint p = null;
		for (IntPoint p1 : points) {
			if ((p1.x == x) && (p1.y == y)) {
				p = p1;
				break;
			}
		}
		return p != null;
	}

	public List<IntPoint> points = new ArrayList<IntPoint>();
}
