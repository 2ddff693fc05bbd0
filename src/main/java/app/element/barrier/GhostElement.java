/*
 * Models an element that draws nothing, has no effect, never combines and does not explode
 * directly.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.graphics.g2d.Batch;
import game.board.element.Element;
import match3.game.board.ui.BoardGroup;

/**
 * 不绘制的元素
 */
public class GhostElement extends Element {
    public GhostElement(int posX, int posY, ElementType type, BoardGroup boardGroup) {
        super(posX, posY, type);
        this.screen = boardGroup;
        level = boardGroup.model;
    }

    @Override
    public Element copy() {
        // Only position, type and board carry over to the copy; copyStateFrom is not called, so
        // none of the state is copied.
        GhostElement element = new GhostElement(posX, posY, type, screen);
        return element;
    }

    @Override
    public boolean isDirectExplode() {
        return false;
    }

    @Override
    public boolean hasAnyEffect() {
        return false;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
    }

    @Override
    public boolean canCombineWith(Element target) {
        return false;
    }
}
