/*
 * Models a collectable gold piece tied to the findGolds pass condition. It combines with any
 * element, plays its own crush sound, shows the "iceExplode" text when it explodes, and when
 * collected flies to the top as a skeleton actor playing "collect".
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.ui2.SkeletonActor;
import framework.util.SoundPlayer;
import game.board.element.Element;
import game.board.element.ElementFlyer;
import app.element.fly.SpineElementFlyTop;
import match3.game.board.ui.BoardGroup;

/**
 * 金子元素
 */
public class GoldElement extends Element {

    public GoldElement(int posX, int posY, ElementType type, BoardGroup boardGroup) {
        super(posX, posY, type);
        this.screen = boardGroup;
        level = boardGroup.model;
    }

    @Override
    public ElementFlyer createBehavior() {
        return new SpineElementFlyTop();
    }

    @Override
    public String getPassConditionType() {
        return PassConditionType.findGolds.type;
    }

    @Override
    public boolean isCombinable(Element target) {
        return true;
    }

    @Override
    public void playCrushSound() {
        SoundPlayer.play("sound.gold.crush");
    }

    @Override
    public void playExplodeEffect() {
        showText("iceExplode");
    }

    @Override
    public Actor createActor() {
        SkeletonActor ia = new SkeletonActor("game/eleGold", 1, false);
        ia.setAnimation("collect", false);
        return ia;
    }


    @Override
    public int getSortOrder() {
        // Adds 1000 to whatever the base class returns, so gold's order stays above the base
        // value.
        return super.getSortOrder() + 1000;
    }

    @Override
    public Element copy() {
        // The board-aware constructor already sets screen and level, so only the remaining state
        // comes from copyStateFrom.
        GoldElement element = new GoldElement(posX, posY, type, screen);
        Element.copyStateFrom(this, element);
        return element;
    }

}
