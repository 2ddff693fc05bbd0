package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of two images and a label; image2 is declared first, so match them by name.
 */
public class LabelTwoImageSlotPanel {
    public Image image2;
    public Image image1;
    public Label label;
}
