/*
 * Models a hard barrier built on ConditionalBarrier, so a lock, frozen, hard-frozen or covering
 * overlay decides whether it moves, unlocks or passes. It combines with any element and, when it
 * explodes, plays a sound and an effect at its cell.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.Vector2;
import common.util.GameUtils;
import framework.util.SoundPlayer;
import game.board.element.Element;
import match3.game.board.ui.BoardGroup;

/**
 * 可下落的硬障碍
 */
public class HardDropBarrier extends ConditionalBarrier {


    public HardDropBarrier(int posX, int posY, ElementType type, BoardGroup boardGroup) {
        super(posX, posY, type, boardGroup);
    }

    @Override
    public boolean isCombinable(Element target) {
        return true;
    }

    @Override
    public void playCrushSound() {
        SoundPlayer.play("sound.hardbarrier.crush");
    }

    @Override
    public void playExplodeEffect() {
        // The effect position comes from the board's cell centre, not from the actor's own bounds.
        Vector2 stageCoord = screen.cellCenterOnStage(posX, posY);
        GameUtils.playEffectAt("game/eleHardDropableBarrier", "explode", stageCoord.x, stageCoord.y, screen.getStage());
    }

    @Override
    public Element copy() {
        HardDropBarrier element = new HardDropBarrier(posX, posY, type, screen);
        Element.copyStateFrom(this, element);
        return element;
    }

}
