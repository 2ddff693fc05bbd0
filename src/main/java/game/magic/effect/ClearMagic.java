/*
 * Defines the clear magic element. Its blast area is the whole span from the cursor origin to the
 * board edges, looked up in the given nodes map, minus cells that carry a same magic. It shows a
 * same-colour clear effect and plays a sound on preparation.
 */
package game.magic.effect;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import common.util.GameUtils;
import framework.util.SoundPlayer;

import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 清除类魔法元素
 */
public class ClearMagic extends MagicElement {

	@Override
	public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> nodes, Element cell, BoardState boardState){
		List<GridPoint2> positions = new ArrayList<GridPoint2>(9);

		for(int i = boardState.cursorX; i<boardState.boardWidth; i++){
			for(int j = boardState.cursorY; j<boardState.boardHeight; j++){
				GridPoint2 tmpPoint = new GridPoint2(i, j);
				Element tmpCell = BoardState.findCell(nodes, i, j);
				MagicElement tmpMagic;
				// Positions with no element are still included. The assignment inside the
				// condition keeps the magic, so its type is read only when it exists.
				if(tmpCell == null || (tmpMagic = tmpCell.magic) == null || tmpMagic.getMagicType()!= MagicType.same){
					positions.add(tmpPoint);
				}
			}
		}

		return positions;
	}

	@Override
	public MagicType getMagicType() {
		return MagicType.clear;
	}

	@Override
	public void onExplode(Vector2 vector2, ElementType type, Stage stage) {
		GameUtils.showEffect("game/eleSame", "clear", vector2.x, vector2.y, stage);
	}

	@Override
	public void onPrepare() {
		SoundPlayer.play("sound.eliminate.horizontal");
	}
}
