/*
 * Models a producer that takes a number of hits and then releases helpers. The hit count starts at
 * 4, and the board-aware constructor lowers it to 3, 2 or 1 for the later producer types. Each hit
 * plays a sound, lowers the count and switches the view to the next create and idle animations.
 * When a hit brings the count to 0, and also on removal, spawnHelpers puts four flying helper
 * actors of one random colour on the stage, each carrying a help magic and added to the level's
 * actor groups.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import common.util.GameUtils;
import app.ui2.SkeletonActor;
import framework.util.SoundPlayer;
import game.board.element.Element;
import game.board.element.ElementGroup;
import app.match.element.view.HelperProducerView;
import game.magic.effect.HelperMagic;
import match3.game.board.ui.BoardGroup;

public class HelperProducer extends Element {
    /**
     * Hits still needed; the producer is crushable at 1 or below.
     */
    public int hitsLeft;

    @Override
    public void onRemove() {
        super.onRemove();
        hitsLeft = 0;
        spawnHelpers();
    }

    public HelperProducer(int posX, int posY, ElementType type) {
        super(posX, posY, type);
        this.hitsLeft = 4;
    }

    @Override
    public void onHit() {
        SoundPlayer.play("sound.helper.producer.hit");
        if (hitsLeft > 0) {
            hitsLeft--;
            // Expects the HelperProducerView that createView sets; reading hitsLeft back through
            // it gives the value just decremented.
            HelperProducerView helperProducerView = (HelperProducerView) this.renderer;
            int leftHit = ((HelperProducer) helperProducerView.element).hitsLeft;
            // A count of 0 after the decrement matches none of these branches, so the last hit
            // changes no animation and goes straight to spawning.
            if (leftHit == 3) {
                helperProducerView.skeletonView.setToSetupPose();
                helperProducerView.animationState.setAnimation(0, "create1", false);
                helperProducerView.playAnimation(0, "idle2", true, 0);
            } else if (leftHit == 2) {
                helperProducerView.skeletonView.setToSetupPose();
                helperProducerView.animationState.setAnimation(0, "create2", false);
                helperProducerView.playAnimation(0, "idle3", true, 0);
            } else if (leftHit == 1) {
                helperProducerView.skeletonView.setToSetupPose();
                helperProducerView.animationState.setAnimation(0, "create3", false);
                helperProducerView.playAnimation(0, "idle4", true, 0);
            }
            if (hitsLeft == 0) {
                spawnHelpers();
            }
        }
    }

    public HelperProducer(int posX, int posY, ElementType type, BoardGroup boardGroup) {
        super(posX, posY, type);
        this.screen = boardGroup;
        level = boardGroup.model;
        this.hitsLeft = 4;

        // The default of 4 stays for any type other than the three later producer types.
        if (type == ElementType.helperProducer) {
            this.hitsLeft = 4;
        } else if (type == ElementType.helperProducer2) {
            hitsLeft = 3;
        } else if (type == ElementType.helperProducer3) {
            hitsLeft = 2;
        } else if (type == ElementType.helperProducer4) {
            hitsLeft = 1;
        }
    }


    @Override
    public void createView() {
        renderer = new HelperProducerView(this);
    }

    @Override
    public boolean isCombinable(Element target) {
        return true;
    }


    @Override
    public boolean isCrushable() {
        return hitsLeft <= 1;
    }

    @Override
    public void playCrushSound() {
        SoundPlayer.play("sound.helper.producer.hit");
    }

    /**
     * 释放精灵
     */
    public final void spawnHelpers() {
        Array<ElementType> types = new Array<>();
        types.add(ElementType.eleA);
        types.add(ElementType.eleB);
        types.add(ElementType.eleC);
        types.add(ElementType.eleD);
        types.add(ElementType.eleE);
        types.add(ElementType.eleF);
        // One colour is drawn once and shared by all four helpers, so a draw of eleC gives four
        // eleC-skinned helpers.
        ElementType type = types.random();
        for (int j = 0; j < 4; j++) {

            // Each helper starts at the cell's corner on the stage, shifted 38 units on both axes.
            Vector2 stageCoord = screen.cellCornerOnStage(posX, posY);
            SkeletonActor group = new SkeletonActor("game/eleHelper", 1, false);
            group.setSkin(type.code);
            group.setAnimation("fly", true);
            HelperMagic helperMagic = (HelperMagic) GameUtils.createMagic(MagicType.help);
            helperMagic.elementType = type;

            ElementGroup elementGroup = new ElementGroup(group, helperMagic);
            elementGroup.setPosition(stageCoord.x + 38, stageCoord.y + 38);
            level.actorGroups.add(elementGroup);
            screen.getStage().addActor(elementGroup);
        }
    }

    @Override
    public Element copy() {
        HelperProducer element = new HelperProducer(posX, posY, type);
        element.attachTo(screen);
        element.hitsLeft = hitsLeft;
        Element.copyStateFrom(this, element);
        return element;
    }
}
