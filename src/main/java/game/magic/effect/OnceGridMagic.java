/*
 * Defines the onceGrid magic type, the type that GridMagic.execute puts on its cell. It covers the
 * same up to eight neighbours around the cell, has no execute override of its own, and plays the
 * grid sound and the grid explosion skinned by element type.
 */
package game.magic.effect;

import app.ui2.SkeletonEffect;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.util.CellUtil;
import framework.util.SoundPlayer;

import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 九宫格魔法元素
 */
public class OnceGridMagic extends MagicElement {

	@Override
	public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> nodes, Element cell, BoardState boardState){
		// Neighbours outside cursorX to boardWidth-1, or outside cursorY to boardHeight-1, are
		// dropped, and the centre is never added. Example: cell (7,7) on an 8x8 board with cursor
		// 0 gives (6,7), (6,6) and (7,6).
		List<GridPoint2> positions = new ArrayList<GridPoint2>(9);

		int x = cell.posX;
		int y = cell.posY;

		if(x-1>=boardState.cursorX && y+1<boardState.boardHeight){
			CellUtil.addPoint(x-1, y+1, positions);
		}

		if(x>=boardState.cursorX && y+1<boardState.boardHeight){
			CellUtil.addPoint(x, y+1, positions);
		}

		if(x+1<boardState.boardWidth && y+1<boardState.boardHeight){
			CellUtil.addPoint(x+1, y+1, positions);
		}

		if(x-1>=boardState.cursorX && y<boardState.boardHeight){
			CellUtil.addPoint(x-1, y, positions);
		}

		if(x+1<boardState.boardWidth && y<boardState.boardHeight){
			CellUtil.addPoint(x+1, y, positions);
		}

		if(x-1>=boardState.cursorX && y-1>=boardState.cursorY){
			CellUtil.addPoint(x-1, y-1, positions);
		}

		if(x>=boardState.cursorX && y-1>=boardState.cursorY){
			CellUtil.addPoint(x, y-1, positions);
		}

		if(x+1<boardState.boardWidth && y-1>=boardState.cursorY){
			CellUtil.addPoint(x+1, y-1, positions);
		}

		return positions;
	}

	/**
	 * Reports onceGrid, the type GridMagic.execute requests from GameUtils.newMagic.
	 */
	@Override
	public MagicType getMagicType() {
		return MagicType.onceGrid;
	}

	@Override
	public void onExplode(Vector2 vector2, ElementType type, Stage stage) {
		SkeletonEffect actor = new SkeletonEffect("game/eleGrid", type.code, "explode");
		actor.setPosition(vector2.x, vector2.y);
		stage.addActor(actor);
	}

	@Override
	public void onPrepare() {
		SoundPlayer.play("sound.eliminate.grid");
	}
}
