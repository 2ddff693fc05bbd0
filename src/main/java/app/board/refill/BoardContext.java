/*
 * Bundles a board group with the model it held at construction; reassigning screen later does not
 * update board.
 */
package app.board.refill;

import app.match.listener.HandlerTag;
import game.board.element.BoardState;
import match3.game.board.ui.BoardGroup;

public class BoardContext implements HandlerTag {
   public BoardState board;
   public BoardGroup screen;

   public BoardContext(BoardGroup screen) {
      this.screen = screen;
      this.board = screen.model;
   }
}
