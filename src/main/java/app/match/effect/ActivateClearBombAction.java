/*
 * Turns a fully grown linked element into a super bomb and explodes it together with its linked
 * parts. Every LinkedElement2 on the board is resolved to its main element through
 * getLinkedOrSelf, and mains whose count has reached 8 are collected. Only the first collected
 * main is handled in one execution: it receives clear-bomb magic, it and its parts are marked, and
 * all of them go to explode2 as one move. When no main qualifies, the callback completes at once;
 * otherwise this method never calls it.
 */
package app.match.effect;

import game.board.element.Element;
import app.element.barrier.LinkedElement2;
import app.match.level.model.ExplodeInformation;
import match3.game.board.ui.BoardGroup;
import cn.lorrolix.match3.core.enums.MagicType;
import common.util.GameUtils;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 激活超级炸弹
 */
public class ActivateClearBombAction extends ActionStep {

    public ActivateClearBombAction(BoardGroup context) {
        super(context);
        this.priority = 170;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(ActivateClearBombAction.class.getName());
        //激活超级炸弹
        List<Element> clearBombList = board.controller.findByClass(LinkedElement2.class);
        // Stays null when the board has no LinkedElement2, and the check below treats that the
        // same as an empty list.
        List<LinkedElement2> clearBombList_ = null;
        if (clearBombList.size() > 0) {
            //筛选计数已满的元素
            clearBombList_ = new ArrayList<LinkedElement2>();
            for (Element element : clearBombList) {
                LinkedElement2 clearBombElement = (LinkedElement2) element;
                //取关联的主元素
                final LinkedElement2 linked = (LinkedElement2) clearBombElement.getLinkedOrSelf();
                //记录该元素
                if (!clearBombList_.contains(linked) && linked.count >= 8) {
                    clearBombList_.add(linked);
                }
            }
        }

        if (clearBombList_ != null && clearBombList_.size() > 0) {
            //合成超级炸弹
            LinkedElement2 clearBombElement = clearBombList_.get(0);
            clearBombElement.setMagic(GameUtils.createMagic(MagicType.clearBomb));
            clearBombElement.state.marked = true;

            //创建效果
            List<List<Element>> associatedObjects = new ArrayList<List<Element>>();
            // Each linked part is marked and becomes its own single-element group, so the move
            // holds one group per cell.
            if (clearBombElement.linkedList != null) {
                for (Element associateElement : clearBombElement.linkedList) {
                    ((LinkedElement2) associateElement).state.marked = true;

                    //记录
                    associatedObjects.add(GameUtils.singleList(associateElement));
                }
            }
            // The main element is added after its parts, so it is the last group of the move.
            associatedObjects.add(GameUtils.singleList(clearBombElement));

            ExplodeInformation action = board.createMove(null, null, associatedObjects, true);
            context.resolveHandler.explode2(action);
        } else {
            // Reached both when there are no linked elements and when none has a count of 8 or
            // more.
            callback.onComplete(params);
        }
    }
}
