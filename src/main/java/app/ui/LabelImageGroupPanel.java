package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of two labels, a slot and an image; fields stay null until assigned.
 */
public class LabelImageGroupPanel {
    public Label label1;
    public LabeledButton slot;
    public Label label2;
    public Image image;
}
