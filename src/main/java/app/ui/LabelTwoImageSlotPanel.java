package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of two images and a label.
 */
public class LabelTwoImageSlotPanel {
    public Image img;
    public Image bg;
    public Label textLabel;
}
