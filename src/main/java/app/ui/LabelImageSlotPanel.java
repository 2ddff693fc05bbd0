/*
 * Holds a label, two images and a labeled button, all null until other code assigns them.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelImageSlotPanel {
    public Label label;
    public Image image1;
    public LabeledButton slot;
    public Image image2;
}
