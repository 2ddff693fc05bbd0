package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import game.board.element.Element;
import match3.game.board.ui.BoardGroup;

/**
 * 可以有条件限制的障碍物
 */
public abstract class ConditionalBarrier extends Element {

    /**
     * This constructor leaves screen and level unset.
     */
    public ConditionalBarrier() {

    }

    @Override
    public boolean isMovable() {
        // A single non-null overlay of any of the four kinds makes the barrier unmovable, locked and
        // impassable at once.
        return !anyNotNull(lock, frozen, hardFrozen, covering);
    }

    @Override
    public boolean isUnlocked() {
        return !anyNotNull(lock, frozen, hardFrozen, covering);
    }

    @Override
    public boolean isPassable() {
        return !anyNotNull(lock, frozen, hardFrozen, covering);
    }

    public ConditionalBarrier(int posX, int posY, ElementType type, BoardGroup boardGroup) {
        super(posX, posY, type);
        this.screen = boardGroup;
        level = boardGroup.model;
    }
}
