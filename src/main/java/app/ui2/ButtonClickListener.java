package app.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener tied to a LabelledDrawableBase; a click on a disabled owner returns immediately.
 */
public class ButtonClickListener extends ClickListener {
    public final LabelledDrawableBase owner;

    public ButtonClickListener(LabelledDrawableBase owner) {
        this.owner = owner;

    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (owner.disabled) {
            return;
        }
    }
}
