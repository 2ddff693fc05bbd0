/*
 * Advances every element queued in board.jumpers by one growth step, up to a count of 8, and plays
 * the matching animation on its ClearBombView. The queue is cleared afterwards, so each queued
 * entry grows at most once per execution. The callback always completes at the end.
 */
package app.match.effect;

import app.element.barrier.LinkedElement2;
import app.match.element.view.ClearBombView;
import match3.game.board.ui.BoardGroup;
import app.util.CellUtil;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;

import java.util.Map;

/**
 * 推进成长
 */
public class AdvanceGrowthAction extends ActionStep {

    public AdvanceGrowthAction(BoardGroup context) {
        super(context);
        this.priority = 10;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(AdvanceGrowthAction.class.getName());
        if (board.jumpers.isEmpty() == false) {
            for (LinkedElement2 jumpers : board.jumpers) {
                // Elements already at 8 are skipped, which keeps count within 0..8.
                if (jumpers.count < 8) {
                    //播放成长动画
                    ++jumpers.count;

                    ClearBombView sonicView = jumpers.clearView;
                    // The animation number is read from the view's own element. For example, a
                    // count raised to 3 plays "create3" once and then loops the idle animation
                    // built from "idle" and 3.
                    int count = sonicView.clearBombElement.count;
                    if(count >= 0 && count <= 8) {
                        sonicView.setAnimation("create" + count, false);
                        // A count of 8 loops the "full" animation instead of an idle one. 8 is
                        // also the count at which ActivateClearBombAction fires the bomb.
                        if (count == 8) {
                            sonicView.playAnimation(0, "full", true, 0);
                        } else {
                            sonicView.playAnimation(0, CellUtil.buildName("idle", count), true, 0);
                        }
                    }
                }
            }
            board.jumpers.clear();
        }
        callback.onComplete(params);
    }
}
