/*
 * Plays a mood animation for each role after a move. Roles at or above 70% of their maximum play
 * power once and then loop prepare; the others play happy and then loop idle. The step acts only
 * while board.roleCodes is non-empty, clears that list afterwards, and always completes the
 * callback.
 */
package app.match.effect;

import java.util.Map;

import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import match3.game.board.ui.BoardGroup;
import match3.game.board.ui.RoleView;
import app.game.effect.OwnerNoopRunnable;
import app.game.effect.OwnerNoopRunnableTwo;
import app.game.effect.RoleProgressActor;

public class RoleMoodStep extends ActionStep {

    public RoleMoodStep(BoardGroup board) {
        super(board);
        this.priority = 5;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(RoleMoodStep.class.getName());

        // 根据角色的能量播放对应动画
        if(this.board.roleCodes != null && this.board.roleCodes.size() > 0) {
            RoleView roleView = this.context.screen.roleView;
            if (roleView.gameState.roleCodes != null && roleView.gameState.roleCodes.size() > 0) {
                for (String roleCode : roleView.gameState.roleCodes) {
                    RoleProgressActor actor = roleView.actorsByCode.get(roleCode);
                    if (actor != null) {
                        Logger.log("roleAct() - type=" + actor.elementCode);
                        // The threshold is truncated to int, so a maxValue of 15 gives 10.
                        if (actor.value >= (int) (actor.maxValue * 0.7f)) {
                            RoleProgressActor roleProgressActor = actor;
                            // dirty makes the power animation start only once per actor; while it
                            // stays set, a charged role is left alone on later runs.
                            if (!roleProgressActor.dirty) {
                                roleProgressActor.dirty = true;
                                roleProgressActor.roleActor.setAnimationWithListener(0, "power", false, new OwnerNoopRunnable(roleProgressActor));
                                roleProgressActor.roleActor.addAnimation(0, "prepare", true, 0.0f);
                            }
                        } else {
                            actor.roleActor.setAnimationWithListener(0, "happy", false, new OwnerNoopRunnableTwo(actor));
                            actor.roleActor.addAnimation(0, "idle", true, 0.0f);
                        }
                    }
                }
            }
            // After clearing, the next run plays nothing until new codes are added to
            // board.roleCodes.
            this.board.roleCodes.clear();
        }
        callback.onComplete(params);
    }
}
