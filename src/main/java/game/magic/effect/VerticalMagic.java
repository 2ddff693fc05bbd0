/*
 * Defines the vertical line magic. Its area runs down, then up, along the cell's column, and each
 * side stops at the first blocking cell. Its explosion draws the vertical stripe effect, skinned
 * by element type.
 */
package game.magic.effect;

import app.ui2.SkeletonEffect;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import common.util.GameUtils;
import app.util.CellUtil;
import framework.util.SoundPlayer;

import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 纵向魔法元素
 */
public class VerticalMagic extends MagicElement {

    /**
     * The cell's own position is left out.
     */
    @Override
    public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> nodes, Element cell, BoardState boardState) {
        List<GridPoint2> positions = new ArrayList<GridPoint2>(9);

        int x = cell.posX;
        int y = cell.posY;

        // The blocking cell is added before the break, so it is hit but cells past it are not.
        // Example: cell (2,6), cursor 0 and a blocker at (2,4) give (2,5) and (2,4) here, then the
        // upward loop runs to boardHeight minus one.
        for (int j = y - 1; j >= boardState.cursorY; j--) {
            CellUtil.addPoint(x, j, positions);
            Element tmpCell = BoardState.findCell(nodes, x, j);
            if (GameUtils.isBlocking(tmpCell)) {
                break;
            }
        }

        for (int j = y + 1; j < boardState.boardHeight; j++) {
            CellUtil.addPoint(x, j, positions);
            Element tmpCell = BoardState.findCell(nodes, x, j);
            if (GameUtils.isBlocking(tmpCell)) {
                break;
            }
        }

        return positions;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.vertical;
    }

    @Override
    public void onExplode(Vector2 vector2, ElementType type, Stage stage) {
        SkeletonEffect actor = new SkeletonEffect("game/eleHV", type.code, "explodeV");
        actor.setPosition(vector2.x, vector2.y);
        stage.addActor(actor);
    }

    @Override
    public void onPrepare() {
        SoundPlayer.play("sound.eliminate.horizontal");
    }

}
