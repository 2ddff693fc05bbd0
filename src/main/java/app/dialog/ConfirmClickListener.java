/*
 * Click handler that plays the button click sound and then calls onConfirm on the supplied dialog
 * callback.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import framework.util.SoundPlayer;

public class ConfirmClickListener extends ClickListener {

    public final SpinDialog.DialogCallback action;

    public ConfirmClickListener(SpinDialog.DialogCallback action) {
        this.action = action;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The sound plays first, so it is heard even if onConfirm throws.
        SoundPlayer.play("sound.button.click");
        action.onConfirm();
    }
}
