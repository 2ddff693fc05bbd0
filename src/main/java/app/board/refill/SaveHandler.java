/*
 * Keeps a reference to the board group's model and defines no behaviour of its own.
 */
package app.board.refill;

import game.board.element.BoardState;
import app.match.listener.ExplodeTag;
import match3.game.board.ui.BoardGroup;

public class SaveHandler implements ExplodeTag {

    public BoardState board;

    public SaveHandler(BoardGroup controller) {
        this.board = controller.model;
    }

}
