/*
 * Click handler for the booster bar's setting button. It plays the click sound and runs the view's
 * closeCallback if one is set, so with no callback a click only makes a sound.
 */
package match3.game.board.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import framework.util.SoundPlayer;

public class BoosterViewCloseListener extends ClickListener {
    public final BoosterView boosterView;

    public BoosterViewCloseListener(BoosterView boosterView) {
        this.boosterView = boosterView;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("sound.button.click");
        // Read at click time, so a callback assigned after this listener was attached is still
        // used.
        Runnable closeCallback = boosterView.closeCallback;
        if (closeCallback != null) {
            closeCallback.run();
        }
    }
}
