/*
 * Hides the dialog's level3 effect, plays the fly effect, then moves the dialog's flyer over one
 * second until its horizontal centre sits on the bottom-centre of the "level3" actor. That point
 * is converted into the dialog's own coordinates first. When the move ends, FlagSetRunnable2 runs
 * on the same dialog.
 */
package app.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import common.util.GameUtils;

public class FlyToLevel3Runnable implements Runnable {
    public final DailyChallengeDialog screen;
    public FlyToLevel3Runnable(DailyChallengeDialog screen) {this.screen = screen;}

    @Override
    public void run() {
        screen.widgets.level3Effect.setVisible(false);
        GameUtils.playFlyEffect();
        Actor toActor = screen.findActor("level3");
        Vector2 toPoint = toActor.localToAscendantCoordinates(screen,
                new Vector2(toActor.getWidth() / 2, 0));
        screen.flyer.addAction(Actions.sequence(
                Actions.moveTo(toPoint.x - screen.flyer.getWidth() / 2, toPoint.y, 1),
                Actions.run(new FlagSetRunnable2(screen))
        ));
    }
}
