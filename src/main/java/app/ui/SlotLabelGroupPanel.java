package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of two labels, an image, a group and a slot.
 */
public class SlotLabelGroupPanel {
    public Label originalPriceLabel;
    public Label infoLabel;
    public Image loadingImage;
    public Group tagGroup;
    public LabeledButton buyButton;
}
