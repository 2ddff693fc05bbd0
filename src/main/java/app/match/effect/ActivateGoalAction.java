/*
 * Finds one goal element that is ready, disables it and explodes it on its own as a single move
 * through explode2. A candidate must have the goal type, refreshLabels must return true for it,
 * and its position must be a point in gridInfo. Only the first match in findByCode order is used.
 * When nothing matches, the callback completes directly; otherwise this method does not call it.
 */
package app.match.effect;

import game.board.element.Element;
import app.element.barrier.BringDownElement;
import app.match.level.model.ExplodeInformation;
import match3.game.board.ui.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;
import common.util.GameUtils;
import support.gdx.core.listener.ActionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 激活目标元素
 */
public class ActivateGoalAction extends ActionStep {

    public ActivateGoalAction(BoardGroup context) {
        super(context);
        this.priority = 120;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        //激活目标元素
        List<Element> goalList = board.controller.findByCode(ElementType.goal.code);
        BringDownElement goalElement = null;
        if (goalList.size() > 0) {
            Element goalElement_ = null;
            for (Element element : goalList) {
                // The && chain short-circuits, so refreshLabels is only called on goal-type
                // elements, and the grid check only runs when refreshLabels returns true.
                if (element.type == ElementType.goal && element.refreshLabels()
                        && board.gridInfo.hasPoint(element.posX, element.posY)) {
                    goalElement_ = element;
                    break;
                }
            }
            // Stays null when no candidate passed all three checks. The cast assumes every goal
            // element is a BringDownElement.
            goalElement = (BringDownElement) goalElement_;//只点一个
        }

        if (goalElement != null) {
            // The goal is disabled before it is exploded.
            goalElement.state.enabled = false;
            List<List<Element>> associatedObjects = new ArrayList<List<Element>>();
            associatedObjects.add(GameUtils.singleList(goalElement));

            ExplodeInformation action = board.createMove(null, null, associatedObjects, true);
            context.resolveHandler.explode2(action);
        } else {
            callback.onComplete(params);
        }
    }
}
