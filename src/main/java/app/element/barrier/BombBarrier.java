/*
 * Models a barrier that needs several hits, with a grid magic attached when it is built on a
 * board. Its countdown comes from its element type, 1 to 4 for the four bomb barrier types. Each
 * hit lowers the countdown, then plays a sound and an effect chosen by the new value; at a
 * countdown of 1 it is crushable, is on its final step and hands out its magic as a target.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.Vector2;
import common.util.GameUtils;
import framework.util.SoundPlayer;
import game.board.element.Element;
import game.board.element.MagicElement;
import app.match.element.view.BombBarrierView;
import match3.game.board.ui.BoardGroup;

public class BombBarrier extends Element {
    public int countdown;

    public BombBarrier(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }


    @Override
    public void onRemove() {
        countdown = 0;
        super.onRemove();
    }

    @Override
    public void onHit() {
        // The decrement comes first, so playExplodeEffect picks the effect for the new value; a
        // countdown of 3 drops to 2 and plays explode3.
        countdown--;
        playCrushSound();
        playExplodeEffect();
    }

    @Override
    public float getHitDelay() {
        return 0.6f;
    }

    @Override
    public ElementType getElementType() {
        return ElementType.bombBarrier;
    }

    @Override
    public MagicElement getTarget() {
        // With a countdown of 2 and neither the forced nor the booster explode flag set, this
        // returns null, so the magic is withheld until the last step.
        if (countdown == 1 || state.forceExplode || state.boosterExplode) {
            return super.getTarget();
        }
        return null;
    }

    @Override
    public void createView() {
        renderer = new BombBarrierView(this);
    }

    @Override
    public boolean isCombinable(Element element) {
        return true;
    }


    @Override
    public boolean isCrushable() {
        // True at 1 and also at 0 or below, so a barrier already at zero still reads as crushable.
        return countdown <= 1;
    }

    @Override
    public void playCrushSound() {
        SoundPlayer.play("sound.bomb.barrier.crush");
    }

    @Override
    public void playExplodeEffect() {
        String effectName;
        // Any value other than 0, 1 or 2, including 3 and 4, falls through to explode4.
        if (countdown == 0) {
            effectName = "explode1";
        } else if (countdown == 1) {
            effectName = "explode2";
        } else if (countdown == 2) {
            effectName = "explode3";
        } else {
            effectName = "explode4";
        }
        Vector2 stageCoord = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() / 2));
        GameUtils.playEffect("game/eleBombBarrier", 1, null, effectName, stageCoord.x, stageCoord.y, screen.getStage());
    }


    @Override
    public boolean isFinalStep() {
        return countdown == 1;
    }


    @Override
    public Element copy() {
        // The plain constructor sets no board or countdown, so both are set here before
        // copyStateFrom brings over the rest of the state.
        BombBarrier element = new BombBarrier(posX, posY, type);
        element.attachTo(screen);
        element.countdown = countdown;
        Element.copyStateFrom(this, element);
        return element;
    }


    public BombBarrier(int posX, int posY, ElementType type, BoardGroup boardGroup) {
        super(posX, posY, type);
        this.screen = boardGroup;
        level = boardGroup.model;

        // An element type outside these four leaves the countdown at 0.
        if (type == ElementType.bombBarrier) {
            this.countdown = 1;
        } else if (type == ElementType.bombBarrier2) {
            countdown = 2;
        } else if (type == ElementType.bombBarrier3) {
            countdown = 3;
        } else if (type == ElementType.bombBarrier4) {
            countdown = 4;
        }
        MagicElement ge = GameUtils.createMagic(MagicType.grid);
        setMagic(ge);
    }
}
