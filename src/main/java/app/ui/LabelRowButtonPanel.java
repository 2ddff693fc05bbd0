package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of six labels, three slots, an image and two buttons. It has no logic, and every field
 * stays null until assigned.
 */
public class LabelRowButtonPanel {
    public Label label1;
    public LabeledButton slot1;
    public Label label2;
    public LabeledButton slot2;
    public Label label3;
    public LabeledButton slot3;
    public Label label4;
    public Label label5;
    public Label label6;
    public Image image;
    public ImageButton button1;
    public ImageButton button2;
}
