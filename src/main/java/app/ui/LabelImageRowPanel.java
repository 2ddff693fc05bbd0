package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of three labels, five images and a slot. Numbered fields are declared out of order.
 */
public class LabelImageRowPanel {
    public Label label1;
    public Image image1;
    public Label label3;
    public Label label2;
    public LabeledButton slot;
    public Image image3;
    public Image image2;
    public Image image4;
    public Image image5;
}
