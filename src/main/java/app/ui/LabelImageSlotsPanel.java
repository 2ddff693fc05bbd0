/*
 * Holds a reward label, an image and two labeled login buttons, all null until assigned.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelImageSlotsPanel {
    public Label rewardLabel;
    public LabeledButton facebookLogin;
    public Image googleImage;
    public LabeledButton googleLogin;

}
