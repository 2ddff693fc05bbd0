package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of a group, two buttons, an image, a slot and three labels. Labels are declared in
 * reverse order. All stay null until assigned.
 */
public class LabelGroupButtonSlotPanel {
    public Group group;
    public ImageButton button1;
    public Image image;
    public LabeledButton slot;
    public Label label3;
    public Label label2;
    public Label label1;
    public ImageButton button2;
}
