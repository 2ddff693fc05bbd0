package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of groups, a label, images and two buttons. It has no logic, and every field stays null
 * until assigned.
 */
public class LabelGroupButtonPanel {
    public Group group1;

    public Label label;
    public Group group2;
    public Image image1;
    public ImageButton button1;
    public ImageButton button2;
    public Image image2;
    public Image image3;
}
