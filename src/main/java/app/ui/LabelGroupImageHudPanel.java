/*
 * Holds three labels, three groups, one image and one labeled button. All fields are public, have
 * no initialiser and start null.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelGroupImageHudPanel {
    public Label label2;
    public Group group3;
    public Image image;
    public Label label3;
    public Group group2;
    public LabeledButton slot;
    public Group group1;
    public Label label1;
}
