/*
 * Models a locked takeHome goal that never combines, flashes, has effects or explodes directly. On
 * placement it takes the key list stored for its own cell in the level scanner's map. On removal
 * it drops the cell key of each nearby MoveStepElement from that list. When collected it caps its
 * explode count at the number of keys left, adds that count to the model's steps and runs the base
 * collection once per explosion.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import common.util.GameUtils;
import framework.util.AssetLoader;
import game.board.element.Element;
import app.match.element.view.DestinationView;
import match3.game.board.ui.BoardGroup;

import java.util.List;

/**
 * takeHome 的目标元素
 */
public class TakeHomeElement extends Element {
    /**
     * This is the list stored in the scanner's map, not a copy, so the removals in onRemove also
     * change what the scanner holds.
     */
    public List<String> collectedKeys;
    public DestinationView destinationView;

    public TakeHomeElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        List<Element> nearRelated = state.nearbyRelatedElements;
        if (nearRelated != null) {
            for (Element e : nearRelated) {
                if (e instanceof MoveStepElement) {
                    String key = ((MoveStepElement) e).cellKey;
                    // Requires onPlaced to have run first so that collectedKeys is set; a key
                    // missing from the list leaves the list unchanged.
                    collectedKeys.remove(key);
                }
            }
        }
    }

    @Override
    public boolean isLocked() {
        return true;
    }

    @Override
    public boolean isDirectExplode() {
        return false;
    }

    @Override
    public boolean isFlashing() {
        return false;
    }

    @Override
    public boolean hasAnyEffect() {
        return false;
    }

    @Override
    public boolean canCombineWith(Element target) {
        return false;
    }

    @Override
    public String getPassConditionType() {
        return PassConditionType.takeHome.type;
    }


    @Override
    public void applyCollected() {
        // With 3 explosions and 2 keys left, the count becomes 2 and 2 steps are added.
        if (state.explodeTimes > collectedKeys.size()) {
            state.explodeTimes = collectedKeys.size();
        }
        screen.screen.model.addStep(state.explodeTimes);
    }

    @Override
    public void createView() {
        destinationView = new DestinationView(this);
        renderer = destinationView;
    }

    @Override
    public int getPassCount() {
        return screen.screen.model.getPassCount(PassConditionType.takeHome.type);
    }

    @Override
    public void playExplodeEffect() {
        Vector2 stageCoord = screen.cellCenterOnStage(posX, posY);
        GameUtils.playEffectAt("game/eleDestination", "collect", stageCoord.x, stageCoord.y - 38, screen.getStage());
    }


    @Override
    public Actor createActor() {
        Actor node = AssetLoader.loadActor("core/blank");
        node.setSize(node.getWidth(), node.getHeight());
        AssetLoader.prepare(node);
        return node;
    }

    @Override
    public void onPlaced() {
        this.updateName();
        // The lookup uses a new GridPoint2, which finds the stored entry through GridPoint2's
        // equality on x and y.
        collectedKeys = level.scanner.directionsByPoint.get(new GridPoint2(posX, posY));
    }

    @Override
    public void onCollect() {
        System.out.println(new StringBuilder("collect  -explodeContext.explodeTimes=").append(state.explodeTimes).append(",").append(this).toString());
        // With an explode count of 0 or less the base collection does not run; with 2 it runs
        // twice.
        if (state.explodeTimes > 0) {
            for (int i = 0; i < state.explodeTimes; i++) {
                super.onCollect();
            }
        }
    }

    @Override
    public Element copy() {
        TakeHomeElement element = new TakeHomeElement(posX, posY, type);
        element.attachTo(screen);
        // The copy shares the original's key list, so a removal through either one affects both.
        element.collectedKeys = collectedKeys;
        Element.copyStateFrom(this, element);
        return element;
    }


    public TakeHomeElement(int posX, int posY, ElementType type, BoardGroup boardGroup) {
        super(posX, posY, type);
        this.screen = boardGroup;
        level = boardGroup.model;
    }
}
