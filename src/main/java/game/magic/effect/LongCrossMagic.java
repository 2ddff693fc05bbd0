/*
 * Defines a long cross magic whose area is up to two cells in each of the four directions from its
 * cell, with no blocking checks, so it has at most eight positions. It reports the cross magic
 * type, plays the horizontal sound and shows no explosion effect of its own.
 */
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
 * 长十字消除
 */
public class LongCrossMagic extends MagicElement {

	@Override
	public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> nodes, Element cell, BoardState boardState){
		List<GridPoint2> positions = new ArrayList<GridPoint2>(9);

		// Each of the eight points is kept only inside the cursor-to-edge bounds. Example: cell
		// (1,5), cursor 0 on a 9x9 board gives (0,5), (2,5), (3,5), (1,4), (1,3), (1,6) and (1,7),
		// which is seven points.
		int x = cell.posX;
		int y = cell.posY;

		//向左
		if(x - 1>=boardState.cursorX){
			CellUtil.addPoint(x - 1, y, positions);
		}

		if(x - 2>=boardState.cursorX){
			CellUtil.addPoint(x - 2, y, positions);
		}

		//向右
		if(x + 1<boardState.boardWidth){
			CellUtil.addPoint(x + 1, y, positions);
		}

		if(x + 2<boardState.boardWidth){
			CellUtil.addPoint(x + 2, y, positions);
		}

		//向下
		if(y - 1>=boardState.cursorY){
			CellUtil.addPoint(x, y-1, positions);
		}

		if(y - 2>=boardState.cursorY){
			CellUtil.addPoint(x, y-2, positions);
		}

		//向上
		if(y + 1<boardState.boardHeight){
			CellUtil.addPoint(x, y+1, positions);
		}

		if(y + 2<boardState.boardHeight){
			CellUtil.addPoint(x, y+2, positions);
		}

		return positions;
	}

	@Override
	public MagicType getMagicType() {
		return MagicType.cross;
	}
	@Override
	public void onPrepare() {
		SoundPlayer.play("sound.eliminate.horizontal");
	}

	@Override
	public void onExplode(Vector2 vector2, ElementType type, Stage stage) {}
}
