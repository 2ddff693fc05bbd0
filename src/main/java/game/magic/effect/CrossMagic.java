/*
 * Computes a cross blast along the row and column of the triggering cell, with each of the four
 * arms stopping at the first blocking cell, and plays a horizontal and a vertical explosion
 * together. Positions come back grouped as left, right, down, then up. The centre cell itself is
 * never added.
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
 * 十字魔法
 */
public class CrossMagic extends MagicElement {

    @Override
    public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> nodes, Element cell, BoardState boardState) {
        List<GridPoint2> positions = new ArrayList<GridPoint2>(18);

        int x = cell.posX;
        int y = cell.posY;

        // Each point is added before the blocking test, so the blocking cell is hit but nothing
        // past it. Example: cell (3,2), cursor 0 and a blocker at (1,2) give (2,2) and (1,2) for
        // this arm.
        for (int i = x - 1; i >= boardState.cursorX; i--) {
            CellUtil.addPoint(i, y, positions);
            Element tmpCell = BoardState.findCell(nodes, i, y);
            if (GameUtils.isBlocking(tmpCell)) {
                break;
            }
        }

        // boardWidth and boardHeight are exclusive upper bounds, while cursorX and cursorY are
        // inclusive lower bounds.
        for (int i = x + 1; i < boardState.boardWidth; i++) {
            CellUtil.addPoint(i, y, positions);
            Element tmpCell = BoardState.findCell(nodes, i, y);
            if (GameUtils.isBlocking(tmpCell)) {
                break;
            }
        }

        for (int i = y - 1; i >= boardState.cursorY; i--) {
            CellUtil.addPoint(x, i, positions);
            Element tmpCell = BoardState.findCell(nodes, x, i);
            if (GameUtils.isBlocking(tmpCell)) {
                break;
            }
        }

        for (int i = y + 1; i < boardState.boardHeight; i++) {
            CellUtil.addPoint(x, i, positions);
            Element tmpCell = BoardState.findCell(nodes, x, i);
            if (GameUtils.isBlocking(tmpCell)) {
                break;
            }
        }

        return positions;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.cross;
    }

    @Override
    public void onExplode(Vector2 vector2, ElementType type, Stage stage) {
        // Both effects share one point and one element skin, and explodeH and explodeV together
        // draw the cross.
        SkeletonEffect actor = new SkeletonEffect("game/eleHV", type.code, "explodeH");
        actor.setPosition(vector2.x, vector2.y);
        stage.addActor(actor);

        actor = new SkeletonEffect("game/eleHV", type.code, "explodeV");
        actor.setPosition(vector2.x, vector2.y);
        stage.addActor(actor);
    }

    @Override
    public void onPrepare() {
        SoundPlayer.play("sound.eliminate.horizontal");
    }
}
