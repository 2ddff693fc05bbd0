package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of two labels, an image, a group and a slot; label2 is declared first.
 */
public class SlotLabelGroupPanel {
    public Label label2;
    public Label label1;
    public Image image;
    public Group group;
    public LabeledButton slot;
}
