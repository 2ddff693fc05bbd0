/*
 * Holds title and description labels, a help group, a confirm button and an image, each null until
 * set.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelGroupSlotPanel {
    public Label titleLabel;
    public Group helpGroup;
    public LabeledButton confirm;
    public Image image;
    public Label descLabel;
}
