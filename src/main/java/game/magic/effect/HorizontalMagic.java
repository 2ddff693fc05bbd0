/*
 * Defines the horizontal line magic. Its area runs left, then right, along the cell's row, and
 * each side stops at the first blocking cell. Its explosion draws the horizontal stripe effect,
 * skinned by element type.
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
 * 横向魔法元素
 */
public class HorizontalMagic extends MagicElement {

    /**
     * The centre cell is not in the list.
     */
    @Override
    public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> nodes, Element cell, BoardState boardState) {
        List<GridPoint2> positions = new ArrayList<GridPoint2>(9);

        int x = cell.posX;
        int y = cell.posY;

        // The blocking cell is added before the break, so it is hit but anything beyond it is
        // spared. Example: cell (4,1), cursor 0 and a blocker at (2,1) give (3,1) and (2,1) on
        // this side, then the right side runs to boardWidth minus one.
        for (int i = x - 1; i >= boardState.cursorX; i--) {
            CellUtil.addPoint(i, y, positions);
            Element tmpCell = BoardState.findCell(nodes, i, y);
            if (GameUtils.isBlocking(tmpCell)) {
                break;
            }
        }

        for (int i = x + 1; i < boardState.boardWidth; i++) {
            CellUtil.addPoint(i, y, positions);
            Element tmpCell = BoardState.findCell(nodes, i, y);
            if (GameUtils.isBlocking(tmpCell)) {
                break;
            }
        }

        return positions;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.horizontal;
    }

    @Override
    public void onExplode(Vector2 vector2, ElementType type, Stage stage) {
        SkeletonEffect actor = new SkeletonEffect("game/eleHV", type.code, "explodeH");
        actor.setPosition(vector2.x, vector2.y);
        stage.addActor(actor);
    }

    @Override
    public void onPrepare() {
        SoundPlayer.play("sound.eliminate.horizontal");
    }
}
