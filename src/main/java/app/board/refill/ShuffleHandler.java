/*
 * Randomly reassigns positions among part of the board's elements. shuffle clears its working
 * collections and copies the board cells into elementGrid. It then collects every element in the
 * cursor-bounded area whose isFrozen() is true and whose type is not goal, together with its
 * position. Each collected element then takes a random position from that pool. Its posX and posY
 * are updated, the old-to-new mapping goes into positionRemap and the new layout into
 * shuffledGrid. These fields stay filled after the call for callers to read; board.gridCells
 * itself is not written here.
 */
package app.board.refill;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;

import game.board.element.BoardState;
import game.board.element.Element;
import app.match.listener.MatchTag;
import match3.game.board.ui.BoardGroup;
import common.util.GameUtils;
import app.util.CellUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuffleHandler implements MatchTag {
    public BoardGroup controller;
    public BoardState board;

    public ShuffleHandler(BoardGroup controller) {
        this.controller = controller;
        this.board = controller.model;
        elementGrid = new HashMap<GridPoint2, Element>();
        shuffledGrid = new HashMap<GridPoint2, Element>();
    }

    public Map<GridPoint2, GridPoint2> positionRemap = new HashMap<GridPoint2, GridPoint2>();
    public List<GridPoint2> freePositions = new ArrayList<GridPoint2>();
    public List<Element> elements = new ArrayList<Element>();
    public Map<GridPoint2, Element> elementGrid;
    public Map<GridPoint2, Element> shuffledGrid;

    public final void shuffle() {

        freePositions.clear();
        elements.clear();
        elementGrid.clear();
        shuffledGrid.clear();

        GameUtils.fillCellMap(board.gridCells, elementGrid, 0, board.sizeX, 0, board.boardHeight);
        for (int py = board.cursorY; py < board.boardHeight; py++) {
            for (int px = board.cursorX; px < board.boardWidth; px++) {
                Element element = (Element) CellUtil.getElement(px, py, elementGrid);
                // Only elements with isFrozen() true and a type other than goal are moved, and
                // their own cells form the pool of target positions.
                if (element != null && element.isFrozen() && element.type != ElementType.goal) {
                    elements.add(element);
                    freePositions.add(new GridPoint2(element.posX, element.posY));
                }
            }
        }
        positionRemap.clear();
        for (Element element : elements) {
            // Each pick removes its position from the pool, so every position is used once and the
            // result is a permutation. For example, with three elements, the first picks from 3,
            // the second from 2 and the last gets the one left.
            int index = MathUtils.random(0, freePositions.size() - 1);
            GridPoint2 newPos = freePositions.remove(index);
            // The key is built from the old coordinates before posX and posY are overwritten
            // below.
            positionRemap.put(new GridPoint2(element.posX, element.posY), new GridPoint2(newPos));
            element.posX = newPos.x;
            element.posY = newPos.y;
            shuffledGrid.put(newPos, element);
        }
    }
}
