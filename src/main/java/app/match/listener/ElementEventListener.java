/*
 * Callbacks for element removal and board-cell changes, implemented by PostDropHandlerChain.
 */
package app.match.listener;

import game.board.element.BoardCell;
import game.board.element.Element;

/**
 * 元素事件监听器接口。
 */
public interface ElementEventListener {

    void onElementRemoved(Element element);

    void onBoardChanged(BoardCell boardCell);
}
