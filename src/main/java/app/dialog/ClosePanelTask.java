/*
 * Runnable that asks the target reward item to collect at the given point. It passes a callback
 * that closes the reward dialog through RewardDialog.closeDialog, so the dialog closes only when
 * collect runs that callback.
 */
package app.dialog;

import app.reward.item.RewardItem2;
import com.badlogic.gdx.math.Vector2;

public class ClosePanelTask implements Runnable {
    public final RewardDialog screen;
    public final Vector2 point;
    public final RewardItem2 target;

    public ClosePanelTask(RewardDialog screen, RewardItem2 target, Vector2 point) {
        this.screen = screen;
        this.target = target;
        this.point = point;
    }

    @Override
    public void run() {
        target.collect(point,new Runnable() {
            @Override
            public void run() {
                RewardDialog.closeDialog(screen);
            }
        });
    }}
