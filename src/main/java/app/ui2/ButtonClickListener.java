package app.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener tied to a LabeledButton; a click on a disabled owner returns immediately.
 */
public class ButtonClickListener extends ClickListener {
    public final LabeledButton owner;

    public ButtonClickListener(LabeledButton owner) {
        this.owner = owner;

    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (owner.disabled) {
            return;
        }
    }
}
