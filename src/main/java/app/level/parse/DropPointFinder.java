/*
 * Turns a cell's drop direction into grid points: getDropTarget gives the cell one step along that
 * direction, and getDropNeighbors gives the two diagonal cells one step against it. Both methods
 * read the direction the same way: the cell's jamDrops layer first, then its drops layer, then
 * DOWN. Both return null in place of any point that would fall outside sizeX by sizeY.
 */
package app.level.parse;

import com.badlogic.gdx.math.GridPoint2;

import game.board.element.BoardState;

/**
 * 按掉落方向计算目标格子和斜向相邻格子。
 *
 */
public class DropPointFinder extends DropGraphBuilder {

	public DropPointFinder(BoardState level) {
		super(level);
	}
	
	@Override
    public GridPoint2[] getDropNeighbors(int x, int y) {
        String direction = this.level.levelData.getLayerValue(x, y, "jamDrops");
        if (direction == null) {
            direction = this.level.levelData.getLayerValue(x, y, "drops");
        }
        if (direction == null) {
            direction = "DOWN";
        }
        GridPoint2 n1 = null;
        GridPoint2 n2 = null;
        final BoardState _level = this.level;
        final int xCount = _level.sizeX;
        final int yCount = _level.sizeY;
        // The neighbours sit on the side opposite the target. For DOWN at (3,3), the target is
        // (3,2) but the neighbours are (2,4) and (4,4). A direction string that none of the
        // branches matches leaves both points null.
        if ("UP".equals(direction)) {
            if (x + 1 < xCount && y - 1 >= 0) {
                n1 = new GridPoint2(x + 1, y - 1);
            }
            if (x - 1 >= 0 && y - 1 >= 0) {
                n2 = new GridPoint2(x - 1, y - 1);
            }
        }
        else if ("DOWN".equals(direction)) {
            if (x - 1 >= 0 && y + 1 < yCount) {
                n1 = new GridPoint2(x - 1, y + 1);
            }
            if (x + 1 < xCount && y + 1 < yCount) {
                n2 = new GridPoint2(x + 1, y + 1);
            }
        }
        else if ("LEFT".equals(direction)) {
            if (x + 1 < xCount && y + 1 < yCount) {
                n1 = new GridPoint2(x + 1, y + 1);
            }
            if (x + 1 < xCount && y - 1 >= 0) {
                n2 = new GridPoint2(x + 1, y - 1);
            }
        }
        else if ("RIGHT".equals(direction)) {
            if (x - 1 >= 0 && y - 1 >= 0) {
                n1 = new GridPoint2(x - 1, y - 1);
            }
            if (x - 1 >= 0 && y + 1 < yCount) {
                n2 = new GridPoint2(x - 1, y + 1);
            }
        }
        // The array always has two slots, and either may be null at a board edge. For example,
        // DOWN at (0,3) gives {null, (1,4)} when row 4 exists.
        return new GridPoint2[] { n1, n2 };
    }
	
	@Override
	public GridPoint2 getDropTarget(int x, int y) {
		String direction = this.level.levelData.getLayerValue(x, y, "jamDrops");
		if (direction == null) {
			direction = this.level.levelData.getLayerValue(x, y, "drops");
		}
		if (direction == null) {
			direction = "DOWN";
		}
		GridPoint2 n = null;
		final BoardState _level = this.level;
		final int xCount = _level.sizeX;
		final int yCount = _level.sizeY;
		// Each branch checks only the bound it steps across. The result is null at that edge, such
		// as DOWN in row 0, and for an unrecognised direction.
		if ("UP".equals(direction)) {
			if (y + 1 < yCount) {
				n = new GridPoint2(x, y + 1);
			}
		} else if ("DOWN".equals(direction)) {
			if (y - 1 >= 0) {
				n = new GridPoint2(x, y - 1);
			}
		} else if ("LEFT".equals(direction)) {
			if (x - 1 >= 0) {
				n = new GridPoint2(x - 1, y);
			}
		} else if ("RIGHT".equals(direction)) {
			if (x + 1 < xCount) {
				n = new GridPoint2(x + 1, y);
			}
		}
		return n;
	}
	
}
