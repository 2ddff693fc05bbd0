package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of three labels and two images. Declaration order does not follow the numbering, so match
 * fields by name.
 */
public class LabelImageFivePanel {
    public Label label2;
    public Label label1;

    public Image image1;
    public Image image2;
    public Label label3;
}
