package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of two labels, a group, an image and a slot; label2 is declared first.
 */
public class LabelGroupImageSlotPanel {
    public Label label2;

    public Group group;
    public Image image;
    public LabeledButton slot;
    public Label label1;
}
