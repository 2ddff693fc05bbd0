/*
 * Square area effect for the bigGrid magic type. getAffectedPositions lists every board cell
 * within two steps of the element on both axes, a 5x5 block that includes the element itself. The
 * hooks play one grid animation and one grid sound.
 */
package game.board.element.magic;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.util.CellUtil;
import framework.util.SoundPlayer;
import app.ui2.SkeletonEffect;

import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BigGridMagic extends MagicElement {

	@Override
	public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> gs, Element stile, BoardState ggb) {
		// The capacity of 25 fits a full 5x5 block; it is only the starting size.
		List<GridPoint2> ret = new ArrayList<GridPoint2>(25);

		int x0 = stile.posX;
		int y0 = stile.posY;

		// 周围两格内的点
		for (int x = ggb.cursorX; x < ggb.boardWidth; x++) {
			// Scans the whole board and filters by distance, so the work grows with board size.
			// Example: an element at (cursorX, cursorY) keeps only a 3x3 block of 9 cells, not 25.
			for (int y = ggb.cursorY; y < ggb.boardHeight; y++) {
				// 5x5范围内
				if (Math.abs(x - x0) <= 2 && Math.abs(y - y0) <= 2) {
					CellUtil.addCell(x, y, ret);
				}
			}
		}

		return ret;
	}

	@Override
	public MagicType getMagicType() {
		return MagicType.bigGrid;
	}

	@Override
	public void onExplode(Vector2 p, ElementType color, Stage worldHandle) {
		{
			// 中间
			SkeletonEffect skeletonEffect = new SkeletonEffect("game/eleGrid", color.code, "explode2");
			skeletonEffect.setPosition(p.x, p.y);
			worldHandle.addActor(skeletonEffect);
		}
	}

	@Override
	public void onPrepare() {
		SoundPlayer.playSound("sound.eliminate.grid");
	}
}
