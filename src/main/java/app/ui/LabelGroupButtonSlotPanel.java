package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of a group, two buttons, an image, a slot and three labels.
 * All stay null until assigned.
 */
public class LabelGroupButtonSlotPanel {
    public Group helpGroup;
    public ImageButton decr;
    public Image img;
    public LabeledButton buy;
    public Label titleLabel;
    public Label descLabel;
    public Label numLabel;
    public ImageButton incr;
}
