/*
 * Models a chained element that is never crushable and does not explode directly. A hit or a match
 * records its chain head, the linked element or itself when unlinked, once in the level's
 * chained-element list. Removal activates its magic on the stage, if one is set, without calling
 * the base removal.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import game.board.element.Element;
import app.match.element.view.ClearBombView;
import match3.game.board.ui.BoardGroup;

public class LinkedElement2 extends ChainedElement {
    public ClearBombView clearView;
    public int count;

    public LinkedElement2(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    @Override
    public boolean isCrushable() {
        return false;
    }

    @Override
    public boolean canCombineWith(Element target) {
        return true;
    }

    @Override
    public void onRemove() {
        if (magic != null) {
            magic.activate(getStage());
        }
    }

    @Override
    public boolean isDirectExplode() {
        return false;
    }

    @Override
    public void onHit() {

        LinkedElement2 le = (LinkedElement2) getLinkedOrSelf();
        // The contains check keeps duplicates out, so several hits on cells of one chain add the
        // head only once.
        if (!level.chainedElements.contains(le)) {
            level.chainedElements.add(le);
        }
    }

    @Override
    public void createView() {
        clearView = new ClearBombView(this);
        renderer = clearView;
    }

    @Override
    public Element copy() {
        LinkedElement2 element = new LinkedElement2(posX, posY, type);
        element.attachTo(screen);
        element.isLinked = isLinked;
        // The linked element and linkedList are the same objects as the original's, so changes to
        // the list show in both.
        element.linked = linked;
        element.count = count;
        element.linkedList = linkedList;
        Element.copyStateFrom(this, element);
        return element;
    }

    @Override
    public void onMatch() {
        onHit();
    }

    public LinkedElement2(int posX, int posY, ElementType type, BoardGroup boardGroup) {
        super(posX, posY, type, boardGroup);
    }
}
