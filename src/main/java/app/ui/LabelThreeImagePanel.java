package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of a label and three images.
 */
public class LabelThreeImagePanel {
    public Label label;
    public Image stars;
    public Image light;
    public Image states;
}
