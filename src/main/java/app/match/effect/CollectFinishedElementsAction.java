/*
 * Handles characters whose progress bar is full. roleView.roles is rebuilt from the actors whose
 * value has reached maxValue, and only the first of them is handled. It is given a ChainApplyTask
 * when getPathCells returns cells, or an EndTurnTask otherwise, through onRoundEnd. The callback
 * completes here only when no role is full.
 */
package app.match.effect;

import game.board.element.Element;
import app.game.effect.RoleProgressActor;
import match3.game.board.ui.BoardGroup;
import match3.game.board.ui.RoleView;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * 处理进度已满的角色
 */
public class CollectFinishedElementsAction extends ActionStep {

    public CollectFinishedElementsAction(BoardGroup context) {
        super(context);
        this.priority = 210;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(CollectFinishedElementsAction.class.getName());

        RoleView roleView = context.screen.roleView;
        // The list is cleared before it is refilled, so it only ever holds actors that are full
        // right now.
        roleView.roles.clear();
        for (RoleProgressActor actor : roleView.actors) {
            // >= also counts values that overshoot maxValue as full.
            if (actor.value >= actor.maxValue) {
                roleView.roles.add(actor);
            }
        }

        //开始执行任务
        List<RoleProgressActor> roles = roleView.roles;
        if (roles != null && roles.size() > 0) {
            //执行当前角色的元素
            RoleProgressActor role = roles.get(0);
            //获取当前角色的完整的路径格子
            List<List<Element>> pathCells = role.getPathCells();
            if (pathCells != null && pathCells.size() > 0) {
                role.onRoundEnd(new ChainApplyTask(this, pathCells));
            } else {
                role.onRoundEnd(new EndTurnTask(this));
            }
        } else {
            //结束
            callback.onComplete(params);
        }
    }
}
