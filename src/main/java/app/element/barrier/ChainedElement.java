/*
 * Base for elements that can be joined in a chain, holding link flags, one linked element and a
 * list of linked elements; getLinkedOrSelf resolves to the linked element or, when none is set, to
 * this one.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.utils.Array;
import game.board.element.Element;
import match3.game.board.ui.BoardGroup;

/**
 * 链接元素
 */
public abstract class ChainedElement extends Element {
    public boolean isLinked;
    public boolean isMainCell;
    public Element linked;
    public Array<Element> linkedList;


    public Element getLinkedOrSelf() {
        return linked == null ? this : linked;
    }

    public ChainedElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    public ChainedElement(int posX, int posY, ElementType type, BoardGroup boardGroup) {
        super(posX, posY, type);
        this.screen = boardGroup;
        level = boardGroup.model;
    }
}
