package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of seven slot buttons, two labels and four images. Slots are declared in numeric order,
 * labels are not. All stay null until assigned.
 */
public class LabelImageSlotRowPanel {
    public Image image1;
    public LabeledButton slot1;
    public LabeledButton slot2;

    public Label label2;
    public LabeledButton slot3;
    public LabeledButton slot4;
    public LabeledButton slot5;

    public Label label;
    public LabeledButton slot6;
    public LabeledButton slot7;
    public Image image2;
    public Image image3;
    public Image image4;
}
