package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of a label and three images; image2 is declared before image1, so match them by name.
 */
public class LabelThreeImagePanel {
    public Label label;
    public Image image2;
    public Image image1;
    public Image image3;
}
