/*
 * Gives a MoveSearcher two views of the board. Each view is scanned row by row from cursorY and
 * cursorX up to boardHeight and boardWidth, and keeps only elements that have an effect.
 */
package app.scoring;

import cn.lorrolix.match3.core.enums.MagicType;

import game.board.element.Element;
import game.board.element.MatchFinder;

import java.util.ArrayList;
import java.util.List;

public class OccupiedCellView extends MoveSearcher {

    public OccupiedCellView(MatchFinder engine, ScoreVisitor scorer) {
        super(engine, scorer);
    }

    @Override
    public List<Element> getCells() {
        List<Element> elements = new ArrayList<>();
        Element cell = null;
        for (int por = this.board.cursorY; por < this.board.boardHeight; por++) {
            for (int pox = this.board.cursorX; pox < this.board.boardWidth; pox++) {
                cell = this.board.getCell(pox, por);
                // Elements whose getCell is null are left out of this view.
                if (cell != null && cell.hasAnyEffect() && cell.getCell() != null)
                    elements.add(cell);
            }
        }
        return elements;
    }

    @Override
    public List<Element> collectMoves() {
        List<Element> elements = new ArrayList<>();
        Element cell = null;
        for (int por = this.board.cursorY; por < this.board.boardHeight; por++) {
            for (int pox = this.board.cursorX; pox < this.board.boardWidth; pox++) {
                cell = this.board.getCell(pox, por);
                if (cell != null && cell.hasAnyEffect()) {
                    // A move candidate is either cell-less or carries pure magic other than help;
                    // a cell-bearing element without pure magic is left out.
                    if (cell.getCell() == null
                            || (cell.getPureMagic() != null && cell.getPureMagic().getMagicType() != MagicType.help))
                        elements.add(cell);
                }
            }
        }
        return elements;
    }
}
