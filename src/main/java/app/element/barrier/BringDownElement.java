/*
 * Models a locked bring-down goal that the bring-down pass condition counts. It is not activatable
 * by default, does not explode directly and uses a fixed sort order of 10000. When collected it
 * flies to the top with a spine flyer, shown by a skeleton actor playing "collect". It is
 * crushable and reports a pass count only while its cell is in the level's grid info; elsewhere it
 * reports 0 and cannot be crushed.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.ui2.SkeletonActor;
import game.board.element.Element;
import game.board.element.ElementFlyer;
import app.match.element.view.GoalElementView;
import app.element.fly.SpineElementFlyTop;
import match3.game.board.ui.BoardGroup;

/**
 * bring down 目标元素
 */
public class BringDownElement extends ConditionalBarrier {

    public BringDownElement(int posX, int posY, ElementType type, BoardGroup boardGroup) {
        super(posX, posY, type, boardGroup);
    }

    @Override
    public boolean isLocked() {
        return true;
    }

    @Override
    public boolean isDefaultActivatable() {
        return false;
    }

    @Override
    public boolean isDirectExplode() {
        return false;
    }

    @Override
    public int getSortOrder() {
        return 10000;
    }

    @Override
    public ElementFlyer createBehavior() {
        return new SpineElementFlyTop();
    }

    @Override
    public String getPassConditionType() {
        return PassConditionType.bringDown.type;
    }

    @Override
    public void createView() {
        renderer = new GoalElementView(this);
    }

    @Override
    public int getPassCount() {
        // The count is read from the model of the board's screen, not from this element, so
        // bring-down elements on listed cells of the same board all report that shared number.
        if (level.gridInfo.hasPoint(posX, posY)) {
            return screen.screen.model.getPassCount(PassConditionType.bringDown.type);
        }
        return 0;
    }

    @Override
    public boolean isCrushable() {
        if (level.gridInfo.hasPoint(posX, posY)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Actor createActor() {
        SkeletonActor ia = new SkeletonActor("game/eleGoal", 1, false);
        ia.setAnimation("collect", false);
        return ia;
    }


    @Override
    public Element copy() {
        BringDownElement element = new BringDownElement(posX, posY, type, screen);
        Element.copyStateFrom(this, element);
        return element;
    }
}
