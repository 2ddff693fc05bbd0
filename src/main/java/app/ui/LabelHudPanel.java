package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of ten labels, four groups, three images and three slots. Labels and slots are declared
 * out of numeric order, so match them by name. All stay null until assigned.
 */
public class LabelHudPanel {
    public Label label1;
    public Label label2;
    public LabeledButton slot2;
    public LabeledButton slot1;
    public Label label8;
    public Label label7;
    public Label label6;
    public Group group1;
    public Image image1;
    public Group group2;
    public Image image2;
    public Group group3;
    public LabeledButton slot3;
    public Label label10;
    public Label label9;
    public Label label3;
    public Label label5;
    public Label label4;
    public Image image3;
    public Group group4;
}
