/*
 * Defines the grid magic element, whose area is the up to eight neighbours around its cell. Its
 * execute step plays the sound and explosion, then swaps the cell's magic for a onceGrid one. The
 * same 3x3 ring is computed by OnceGridMagic, and the centre cell is not part of the list.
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
 * 九宫格魔法元素
 */
public class GridMagic extends MagicElement {


    @Override
    public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> nodes, Element cell, BoardState boardState) {
        // Each neighbour is added only if it lies inside the cursor-to-edge bounds. Example: cell
        // (0,0) with cursor (0,0) on an 8x8 board yields only (0,1), (1,1) and (1,0).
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
     * Sound comes first, then the explosion at getCenter() using the cell's type as skin. Only
     * after that is the magic replaced, so cell still holds this grid element while the effect is
     * chosen. Afterwards the cell carries a onceGrid magic instead of this one.
     */
    @Override
    public void execute(Stage stage) {
        onPrepare();
        onExplode(getCenter(), cell.getType(), stage);

        MagicElement onceGridMagic = GameUtils.newMagic(MagicType.onceGrid);
        cell.setMagic(onceGridMagic);
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.grid;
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
