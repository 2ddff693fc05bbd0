package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of two labels, a group, an image and a slot.
 */
public class LabelGroupImageSlotPanel {
    public Label tagLabel;

    public Group tagGroup;
    public Image image;
    public LabeledButton buyButton;
    public Label coinsLabel;
}
