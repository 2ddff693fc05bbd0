/*
 * Collects every cell whose magic is of type onceGrid and returns them as the match list for
 * CollectBaseStep. It scans row by row from the board's cursorY up to boardHeight, and within each
 * row from cursorX up to boardWidth.
 */
package app.match.effect;

import cn.lorrolix.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.List;

import game.board.element.Element;
import match3.game.board.ui.BoardGroup;

public class OnceGridCollectStep extends CollectBaseStep {
    public OnceGridCollectStep(BoardGroup group) {
        super(group);
    }

    @Override
    public List<Element> collectMatches() {
        ArrayList<Element> list = new ArrayList<>();
        int cursorY = this.board.cursorY;
        while (true) {
            if (cursorY >= this.board.boardHeight) {
                break;
            }
            int cursorX = this.board.cursorX;
            while (true) {
                if (cursorX >= this.board.boardWidth) {
                    break;
                }
                Element cell = this.board.getCell(cursorX, cursorY);
                // Empty cells and cells with no magic are skipped.
                if (!(cell == null || cell.magic == null || cell.magic.getMagicType() != MagicType.onceGrid)) {
                    list.add(cell);
                }
                cursorX++;
            }
            cursorY++;
        }
        return list;
    }
}
