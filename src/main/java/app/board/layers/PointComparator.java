/*
 * Orders grid points by x+y, so (2,1) with sum 3 comes before (1,3) with sum 4, and equal sums
 * compare as 0.
 */
package app.board.layers;

import com.badlogic.gdx.math.GridPoint2;

import java.util.Comparator;

public class PointComparator implements Comparator{
	public PointComparator(HiddenObjectLayer layer){
	}

	@Override
	public int compare(Object o1, Object o2) {
		GridPoint2 a = (GridPoint2)o1;
		GridPoint2 b = (GridPoint2)o2;
		int a1 = 0;
		int b2 = 0;
		a1 = a.x+a.y;
		b2 = b.x+b.y;
		return a1-b2;
	}
	
}
