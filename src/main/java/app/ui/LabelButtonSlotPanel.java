package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of a label, two buttons and a slot; button2 is declared before button1.
 */
public class LabelButtonSlotPanel {
    public ImageButton button2;
    public Label label;
    public ImageButton button1;
    public LabeledButton slot;
}
