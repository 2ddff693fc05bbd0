/*
 * Area effect for the bigBomb magic type. getAffectedPositions lists the cells of a 6x6 block
 * around the element minus its central 2x2, clipped to the board. The block spans posX-2..posX+3
 * and posY-2..posY+3; the excluded 2x2 is posX..posX+1, posY..posY+1, so the element's own cell is
 * never listed. cursorX/cursorY act as inclusive low bounds and boardWidth/boardHeight as
 * exclusive high bounds. Cell contents are not read, so nothing on the board stops the blast.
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

public class BigBombMagic extends MagicElement {

    @Override
    public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> cellsHandle, Element magicTileElement,
                                                 BoardState brainHandle) {
        // The groups below (top, bottom, left, right, corners) are disjoint. A bomb far from every
        // edge therefore lists 32 cells, in group order rather than row order.
        List<GridPoint2> effectRegion = new ArrayList<GridPoint2>();
        int originX = magicTileElement.posX;
        int originY = magicTileElement.posY;

        // 6x6范围内的点，不含中心2x2
        // 上方两行
        int topY = originY + 2;
        // The rows past the 2x2 start at originY+2, because originY+1 lies inside it. These rows
        // are larger than originY, so only boardHeight is tested.
        if (topY < brainHandle.boardHeight) {
            CellUtil.addCell(originX, topY, effectRegion);
        }

        int topY2 = originY + 3;
        if (topY2 < brainHandle.boardHeight) {
            CellUtil.addCell(originX, topY2, effectRegion);
        }

        // rightX is the second column of the excluded 2x2. The top and bottom groups therefore
        // cover only columns x and x+1.
        int rightX = originX + 1;
        if (rightX < brainHandle.boardWidth && topY < brainHandle.boardHeight) {
            CellUtil.addCell(rightX, topY, effectRegion);
        }

        if (rightX < brainHandle.boardWidth && topY2 < brainHandle.boardHeight) {
            CellUtil.addCell(rightX, topY2, effectRegion);
        }

        // 下方两行
        int bottomY = originY - 1;
        // The 2x2 starts at originY, so the rows on this side are originY-1 and originY-2. These
        // are tested only against the low bound cursorY.
        if (bottomY >= brainHandle.cursorY) {
            CellUtil.addCell(originX, bottomY, effectRegion);
        }

        int bottomY2 = originY - 2;
        if (bottomY2 >= brainHandle.cursorY) {
            CellUtil.addCell(originX, bottomY2, effectRegion);
        }

        if (rightX < brainHandle.boardWidth && bottomY >= brainHandle.cursorY) {
            CellUtil.addCell(rightX, bottomY, effectRegion);
        }

        if (rightX < brainHandle.boardWidth && bottomY2 >= brainHandle.cursorY) {
            CellUtil.addCell(rightX, bottomY2, effectRegion);
        }

        // 左侧两列
        int leftX1 = originX - 1;
        // The side columns cover only rows y and y+1. Their cells in the outer rows come from the
        // corner groups.
        if (leftX1 >= brainHandle.cursorX) {
            CellUtil.addCell(leftX1, originY, effectRegion);
        }

        int leftX2 = originX - 2;
        if (leftX2 >= brainHandle.cursorX) {
            CellUtil.addCell(leftX2, originY, effectRegion);
        }

        if (leftX1 >= brainHandle.cursorX && originY + 1 < brainHandle.boardHeight) {
            CellUtil.addCell(leftX1, originY + 1, effectRegion);
        }

        if (leftX2 >= brainHandle.cursorX && originY + 1 < brainHandle.boardHeight) {
            CellUtil.addCell(leftX2, originY + 1, effectRegion);
        }

        // 右侧两列
        int rightX2 = originX + 2;
        // The right side starts at originX+2 for the same reason the top starts at originY+2.
        if (rightX2 < brainHandle.boardWidth) {
            CellUtil.addCell(rightX2, originY, effectRegion);
        }

        int rightX3 = originX + 3;
        if (rightX3 < brainHandle.boardWidth) {
            CellUtil.addCell(rightX3, originY, effectRegion);
        }

        if (rightX2 < brainHandle.boardWidth && originY + 1 < brainHandle.boardHeight) {
            CellUtil.addCell(rightX2, originY + 1, effectRegion);
        }

        if (rightX3 < brainHandle.boardWidth && originY + 1 < brainHandle.boardHeight) {
            CellUtil.addCell(rightX3, originY + 1, effectRegion);
        }

        // 四个角
        if (leftX1 >= brainHandle.cursorX && topY < brainHandle.boardHeight) {
            // Corners fill the four 2x2 blocks not yet covered, each pairing a side column with an
            // outer row, so both bounds are tested. Example: origin (0,0) on a 9x9 board with
            // cursor (0,0) keeps 12 cells: x 0..1 at y 2..3, x 2..3 at y 0..1, and x 2..3 at y
            // 2..3.
            CellUtil.addCell(leftX1, topY, effectRegion);
        }

        if (leftX1 >= brainHandle.cursorX && topY2 < brainHandle.boardHeight) {
            CellUtil.addCell(leftX1, topY2, effectRegion);
        }

        if (leftX2 >= brainHandle.cursorX && topY < brainHandle.boardHeight) {
            CellUtil.addCell(leftX2, topY, effectRegion);
        }

        if (leftX2 >= brainHandle.cursorX && topY2 < brainHandle.boardHeight) {
            CellUtil.addCell(leftX2, topY2, effectRegion);
        }

        if (leftX1 >= brainHandle.cursorX && bottomY >= brainHandle.cursorY) {
            CellUtil.addCell(leftX1, bottomY, effectRegion);
        }

        if (leftX1 >= brainHandle.cursorX && bottomY2 >= brainHandle.cursorY) {
            CellUtil.addCell(leftX1, bottomY2, effectRegion);
        }

        if (leftX2 >= brainHandle.cursorX && bottomY >= brainHandle.cursorY) {
            CellUtil.addCell(leftX2, bottomY, effectRegion);
        }

        if (leftX2 >= brainHandle.cursorX && bottomY2 >= brainHandle.cursorY) {
            CellUtil.addCell(leftX2, bottomY2, effectRegion);
        }

        if (rightX2 < brainHandle.boardWidth && topY < brainHandle.boardHeight) {
            CellUtil.addCell(rightX2, topY, effectRegion);
        }

        if (rightX2 < brainHandle.boardWidth && topY2 < brainHandle.boardHeight) {
            CellUtil.addCell(rightX2, topY2, effectRegion);
        }

        if (rightX3 < brainHandle.boardWidth && topY < brainHandle.boardHeight) {
            CellUtil.addCell(rightX3, topY, effectRegion);
        }

        if (rightX3 < brainHandle.boardWidth && topY2 < brainHandle.boardHeight) {
            CellUtil.addCell(rightX3, topY2, effectRegion);
        }

        if (rightX2 < brainHandle.boardWidth && bottomY >= brainHandle.cursorY) {
            CellUtil.addCell(rightX2, bottomY, effectRegion);
        }

        if (rightX2 < brainHandle.boardWidth && bottomY2 >= brainHandle.cursorY) {
            CellUtil.addCell(rightX2, bottomY2, effectRegion);
        }

        if (rightX3 < brainHandle.boardWidth && bottomY >= brainHandle.cursorY) {
            CellUtil.addCell(rightX3, bottomY, effectRegion);
        }

        if (rightX3 < brainHandle.boardWidth && bottomY2 >= brainHandle.cursorY) {
            CellUtil.addCell(rightX3, bottomY2, effectRegion);
        }

        return effectRegion;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.bigBomb;
    }

    @Override
    public void onExplode(Vector2 p, ElementType color, Stage worldHandle) {
        // Unlike the other magics here, this effect ignores color and uses the bomb skeleton's
        // explode2 animation, placed at p.
        SkeletonEffect skeletonEffect = new SkeletonEffect("game/eleBomb", 1.0F, null, "explode2", null);
        skeletonEffect.setPosition(p.x, p.y);
        worldHandle.addActor(skeletonEffect);
    }

    @Override
    public void onPrepare() {
        SoundPlayer.playSound("sound.eliminate.grid");
    }
}
