package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of a label, two buttons and a slot.
 */
public class LabelButtonSlotPanel {
    public ImageButton incrButton;
    public Label label;
    public ImageButton decrButton;
    public LabeledButton buyButton;
}
