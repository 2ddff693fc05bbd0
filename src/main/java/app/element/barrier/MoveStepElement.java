/*
 * Models a locked, uncrushable element that grants extra moves. A hit adds 1 to its steps, or 2
 * when one of its related magics is of a listed kind; a match always adds 2. The same gain goes to
 * each element in linkedSteps, the related magics are cleared and a named label group shows the
 * new total at the cell. On placement it records its cell as an "x,y" key, which TakeHomeElement
 * removes from its collected keys.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import common.util.GameUtils;
import game.board.element.Element;
import game.board.element.MagicElement;
import app.match.element.view.BossView;
import app.match.element.view.SpineActorView;
import game.magic.effect.HelperMagic;
import match3.game.board.ui.BoardGroup;

import java.util.List;

public class MoveStepElement extends Element {

    /**
     * Moves gathered so far; decrementSteps clamps it at 0.
     */
    public int steps;
    public BossView actorView;
    /**
     * 格子坐标位置，如"1,2"
     */
    public String cellKey;
    public GridPoint2 gridPosition;
    public List<MoveStepElement> linkedSteps;
    public MoveStepElement linkedHead;

    public MoveStepElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    @Override
    public void onHit() {

        playExplodeEffect();
        // Set by the first related magic of a listed type, after which the loop stops; a clear
        // magic among the related magics makes the hit add 2.
        boolean bigCross = false;
        if (state.relatedMagics.size() > 0) {
            for (MagicElement magicElement : state.relatedMagics) {
                MagicType magicType = magicElement.getMagicType();
                // A help magic qualifies only when its own magicType is non-null; a help magic
                // without one leaves the gain at 1.
                if (magicType == MagicType.cross ||
                        magicType == MagicType.bigCross ||
                        magicType == MagicType.bigGrid ||
                        magicType == MagicType.clear ||
                        (magicType == MagicType.help && ((HelperMagic) magicElement).magicType != null)
                ) {
                    bigCross = true;
                    break;
                }
            }
        }
        int add = 1;
        if (bigCross) {
            add = 2;
        }
        steps += add;
        // Linked elements get the same gain but show no label and play no effect themselves.
        if (linkedSteps != null && linkedSteps.size() > 0) {
            for (MoveStepElement step : linkedSteps) {
                step.steps += add;
            }
        }
        // Cleared after use, so the magics from this hit are not counted again on the next one.
        state.relatedMagics.clear();
        showMoveStep();
    }

    @Override
    public void createView() {
        actorView = new BossView(this);
        renderer = actorView;
    }

    @Override
    public void playExplodeEffect() {
        SpineActorView view = (BossView) this.renderer;
        view.skeletonView.setToSetupPose();
        view.animationState.setAnimation(0, "hurt", false);
        view.playAnimation(0, "idle", true, 0);
    }

    @Override
    public void onPlaced() {
        this.updateName();
        toFront();
        // Built from the cell coordinates; a cell at x 1, y 2 gives "1,2".
        this.cellKey = posX + "," + posY;
    }

    @Override
    public boolean isCrushable() {
        return false;
    }


    public void decrementSteps() {
        steps--;
        if (steps < 0) {
            steps = 0;
        }
    }

    @Override
    public boolean isDirectExplode() {
        return false;
    }

    public final void showMoveStep() {
        // The group is looked up by name rather than created; its label is set to "+" and the
        // total, such as "+3", and it is centred on this cell.
        Group tileGroup = GameUtils.find("moveStepGroup", Group.class);
        Label numLabel = tileGroup.findActor("numLabel");
        numLabel.setText("+" + steps);
        Vector2 p = screen.cellCenterOnStage(posX, posY);
        tileGroup.setPosition(p.x, p.y, Align.center);
        screen.getStage().addActor(tileGroup);
        GameUtils.showGroup(tileGroup, "GameMoveStepShow");
    }

    @Override
    public boolean isLocked() {
        return true;
    }

    @Override
    public boolean canCombineWith(Element target) {
        // Any target with cannotNearbySelectChickElement set is refused before the base rule runs.
        if (target.state.cannotNearbySelectChickElement) {
            return false;
        }
        return super.canCombineWith(target);
    }

    @Override
    public boolean isCombinable(Element target) {
        return !(target instanceof LayerBarrier);
    }

    @Override
    public int getSortOrder() {
        return super.getSortOrder() + 10000;
    }

    @Override
    public Element copy() {
        MoveStepElement element = new MoveStepElement(posX, posY, type);
        element.attachTo(screen);
        element.steps = steps;
        element.cellKey = cellKey;
        // linkedSteps is the same list object as the original's, so gains made through either copy
        // reach the same linked elements.
        element.gridPosition = gridPosition;
        element.linkedSteps = linkedSteps;
        Element.copyStateFrom(this, element);
        return element;
    }


    @Override
    public void onMatch() {
        playExplodeEffect();
        int add = 2;
        steps += add;
        if (linkedSteps != null && linkedSteps.size() > 0) {
            for (MoveStepElement step : linkedSteps) {
                step.steps += add;
            }
        }
        state.relatedMagics.clear();
        showMoveStep();
    }


    public MoveStepElement(int posX, int posY, ElementType type, BoardGroup boardGroup) {
        super(posX, posY, type);
        this.screen = boardGroup;
        level = boardGroup.model;
    }
}
