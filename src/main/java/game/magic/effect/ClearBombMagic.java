/*
 * Marks a clear-bomb magic element's blast area as every board cell from the cursor origin to the
 * far edges, except cells whose element type is same, and handles its explosion visual and
 * preparation sound. The board is read through BoardState, so the area is the same wherever the
 * bomb sits.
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
 * 清除炸弹
 */
public class ClearBombMagic extends MagicElement {

    @Override
    public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> nodes, Element cell, BoardState boardState) {
        // The 9 is only a starting capacity, and a full scan can add far more. Example: cursor
        // (0,0) on a 9x9 board with no same-type cells yields 81 points.
        List<GridPoint2> positions = new ArrayList<GridPoint2>(9);

        for (int i = boardState.cursorX; i < boardState.boardWidth; i++) {
            for (int j = boardState.cursorY; j < boardState.boardHeight; j++) {
                Element c = boardState.getCell(i, j);
                if (c == null || c.type != ElementType.same) {
                    CellUtil.addPoint(i, j, positions);
                }
            }
        }

        return positions;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.clearBomb;
    }

    @Override
    public void onExplode(Vector2 vector2, ElementType type, Stage stage) {
        SkeletonEffect actor = new SkeletonEffect("game/eleClearBomb", "explode");
        actor.setPosition(vector2.x + 38.0F, vector2.y + 38.0F);
        stage.addActor(actor);
    }

    @Override
    public void onPrepare() {
        SoundPlayer.play("sound.eliminate.grid");
    }
}
