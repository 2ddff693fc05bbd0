package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of three labels and two images.
 */
public class LabelImageFivePanel {
    public Label sectionLabel;
    public Label levelLabel;

    public Image arrow;
    public Image location;
    public Label starLabel;
}
