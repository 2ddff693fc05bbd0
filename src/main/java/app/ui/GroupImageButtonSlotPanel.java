package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * Holder of a group, six images, two buttons and two slots. Numbered fields are declared out of
 * order, so match them by name. All stay null until assigned.
 */
public class GroupImageButtonSlotPanel {
    public Group group;
    public Image image2;
    public Image image1;
    public Image image3;
    public ImageButton button2;
    public Image image4;
    public LabeledButton slot2;
    public LabeledButton slot1;
    public Image image5;
    public ImageButton button1;
    public Image image6;
}
