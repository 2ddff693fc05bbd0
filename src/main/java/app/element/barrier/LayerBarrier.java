/*
 * Models a barrier with up to six layers. The board-aware constructor sets level2 from the type, 1
 * to 6, and each hit removes one layer, then plays a crush sound and a text chosen by the
 * remaining count. At one layer it is crushable and on its final step. It combines with any
 * element except another layer barrier that still has more than one layer, and it gives another
 * layer barrier priority 2 and everything else 0.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import framework.util.SoundPlayer;
import game.board.element.Element;
import app.match.element.view.LayerBarrierView;
import match3.game.board.ui.BoardGroup;

/**
 * 层障碍
 *
 */
public class LayerBarrier extends Element {
    /**
     * Remaining layer count; 0 after removal and for types outside the six layer types.
     */
    public int level2;
    public boolean flagged;

    public LayerBarrier(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }


    @Override
    public void onRemove() {
        level2 = 0;
        super.onRemove();
    }

    @Override
    public void onHit() {
        // The decrement happens before the effect, so a six-layer barrier hit once has 5 left and
        // shows layerBarrierExplode4.
        level2--;
        playCrushSound();
        playExplodeEffect();
    }

    @Override
    public int getPriority(Element target) {
        if (target instanceof LayerBarrier) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public ElementType getElementType() {
        return ElementType.layerBarrier;
    }

    @Override
    public void createView() {
        renderer = new LayerBarrierView(this);
    }

    @Override
    public boolean isCrushable() {
        return level2 <= 1;
    }

    @Override
    public void playCrushSound() {
        SoundPlayer.play("sound.barrier.crush2");
    }

    @Override
    public void playExplodeEffect() {
        // Only counts 2 to 5 get their own text; any other value, including 6 and 0, shows
        // layerBarrierExplode.
        if (level2 == 5) {
            showText("layerBarrierExplode4");
        } else if (level2 == 4) {
            showText("eleBarrierExplode2");
        } else if (level2 == 3) {
            showText("eleBarrierExplode3");
        } else if (level2 == 2) {
            showText("layerBarrierExplode2");
        } else if (level2 == 1) {
            showText("layerBarrierExplode");
        } else {
            showText("layerBarrierExplode");
        }
    }

    @Override
    public boolean isFinalStep() {
        return level2 == 1;
    }

    @Override
    public boolean isCombinable(Element target) {
        if (target instanceof LayerBarrier) {
            // Two layer barriers combine only when the target is down to its last layer; a target
            // with level2 of 3 is refused.
            return ((LayerBarrier) target).level2 == 1;
        } else {
            return true;
        }
    }

    @Override
    public Element copy() {
        LayerBarrier element = new LayerBarrier(posX, posY, type);
        element.attachTo(screen);
        element.level2 = level2;
        element.flagged = flagged;
        Element.copyStateFrom(this, element);
        return element;
    }


    public LayerBarrier(int posX, int posY, ElementType type, BoardGroup boardGroup) {
        super(posX, posY, type);
        this.screen = boardGroup;
        level = boardGroup.model;

        if (type == ElementType.layerBarrier) {
            this.level2 = 1;
        } else if (type == ElementType.layerBarrier2) {
            this.level2 = 2;
        } else if (type == ElementType.layerBarrier3) {
            this.level2 = 3;
        } else if (type == ElementType.layerBarrier4) {
            this.level2 = 4;
        } else if (type == ElementType.layerBarrier5) {
            this.level2 = 5;
        } else if (type == ElementType.layerBarrier6) {
            this.level2 = 6;
        }
    }

}
