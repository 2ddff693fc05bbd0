/*
 * Supplies the board elements that a search should examine.
 */
package app.scoring;

import game.board.element.Element;

import java.util.List;

public interface CellListSupplier {

    List<Element> getCells();
}
