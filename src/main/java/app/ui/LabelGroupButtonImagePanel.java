package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of two groups, two labels, four images, a button and a slot. Numbered fields are declared
 * out of order, so match them by name. All stay null until assigned.
 */
public class LabelGroupButtonImagePanel {
    public Group group2;
    public Label label2;
    public Image image2;
    public LabeledButton slot;
    public Group group1;
    public Image image1;
    public ImageButton button;
    public Label label1;
    public Image image4;
    public Image image3;
}
