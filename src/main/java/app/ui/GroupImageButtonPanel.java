package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of a group, images, a label, two buttons and two slots. Numbered fields are declared out
 * of order, so match them by name.
 */
public class GroupImageButtonPanel {
    public Group group;
    public Image image1;
    public ImageButton button2;
    public Label label;
    public LabeledButton slot2;
    public ImageButton button1;
    public LabeledButton slot1;
    public Image image2;
    public Image image3;
}
