/*
 * Holds one group, one image and one labeled button, each null until set.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GroupImageSlotPanel {
    public Group group;
    public Image image;
    public LabeledButton slot;
}
