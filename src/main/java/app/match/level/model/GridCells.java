/*
 * Maps grid points to board cells under one position. The constructor allocates a zero point and
 * an empty HashMap, whose key lookups rely on GridPoint2's value-based equals and hashCode.
 */
package app.match.level.model;

import com.badlogic.gdx.math.GridPoint2;

import game.board.element.BoardCell;

import java.util.HashMap;
import java.util.Map;

/**
 * 网格集合，表示多个网格组合成的集合
 */
public class GridCells {
	/** 位置 */
	public GridPoint2 position;
	/** 网格点的集合 */
	public Map<GridPoint2, BoardCell> cells;

	public GridCells(){
		position = new GridPoint2();
		cells = new HashMap<GridPoint2, BoardCell>();
	}
}
