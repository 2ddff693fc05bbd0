/*
 * Adapts an element to the flyer's target interface. The flight starts at the element's cell
 * centre on the stage, ends at the top panel's star position, carries the actor from createActor
 * and lasts the element's comboScale. The count is fixed at construction, and the callback adds
 * one collected item.
 */
package game.board.element;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ElementAnimationHost implements FlyTarget {

    public final Element element;
    public final int count;

    public ElementAnimationHost(Element element,int count){
        this.element=element;
        this.count=count;
    }

    @Override
    public Vector2 getStartPosition() {
        final Element element = this.element;
        return element.screen.cellCenterOnStage(element.posX,element.posY);
    }

    @Override
    public Actor getActor() {
        return this.element.createActor();
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Runnable getCallback() {
        return new ElementExplodeNotifier(this);
    }

    @Override
    public float getDuration() {
        return this.element.comboScale;
    }

    @Override
    public Vector2 getEndPosition() {
        return this.element.screen.screen.topPanel.getStarStagePosition();
    }
}
