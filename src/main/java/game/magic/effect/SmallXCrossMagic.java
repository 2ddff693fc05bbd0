package game.magic.effect;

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
 * 十字魔法
 */
public class SmallXCrossMagic extends MagicElement {

	/**
	 * Only the four diagonal neighbours; the cell and its orthogonal neighbours are not included.
	 * Each corner needs both x and y inside the bounds, so a cell on an edge yields two positions
	 * and a corner one.
	 */
	@Override
	public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> nodes, Element cell, BoardState boardState){
		List<GridPoint2> positions = new ArrayList<GridPoint2>(9);

		int x = cell.posX;
		int y = cell.posY;

		//左上角
		if(x-1>=boardState.cursorX && y+1<boardState.boardHeight){
			CellUtil.addPoint(x-1, y+1, positions);
		}

		//右上角
		if(x+1<boardState.boardWidth && y+1<boardState.boardHeight){
			CellUtil.addPoint(x+1, y+1, positions);
		}

		//左下角
		if(x-1>=boardState.cursorX && y-1>=boardState.cursorY){
			CellUtil.addPoint(x-1, y-1, positions);
		}

		//右下角
		if(x+1<boardState.boardWidth && y-1>=boardState.cursorY){
			CellUtil.addPoint(x+1, y-1, positions);
		}

		return positions;
	}

	@Override
	public MagicType getMagicType() {
		return MagicType.smallXCross;
	}

	@Override
	public void onPrepare() {
		SoundPlayer.play("sound.eliminate.horizontal");
	}

	/**
	 * Shows no effect on explode.
	 */
	@Override
	public void onExplode(Vector2 vector2, ElementType type, Stage stage) {}
}
