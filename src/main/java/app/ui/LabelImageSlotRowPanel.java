package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of seven slot buttons, two labels and four images.
 * All stay null until assigned.
 */
public class LabelImageSlotRowPanel {
    public Image musicOff;
    public LabeledButton connect;
    public LabeledButton language;

    public Label version;
    public LabeledButton menu;
    public LabeledButton privacyPolicy;
    public LabeledButton profile;

    public Label title;
    public LabeledButton redeemCode;
    public LabeledButton restorePurchases;
    public Image musicOn;
    public Image soundOff;
    public Image soundOn;
}
