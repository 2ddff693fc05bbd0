/*
 * Collects week, month and year buttons with their info and original-price labels, plus
 * description, remove-ad, try-for-free, terms, privacy and restore labels. It also holds cover and
 * text background images, a loading image, and bottom, button, description and result groups, all
 * as public fields with no logic.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of ten labels, four groups, three images and three slots.
 * All stay null until assigned.
 */
public class LabelHudPanel {
    public Label descLabel;
    public Label iosWeekInfoLabel;
    public LabeledButton weekButton;
    public LabeledButton monthButton;
    public Label removeAdLabel;
    public Label termsOfUseLabel;
    public Label privacyPolicyLabel;
    public Group bottomGroup;
    public Image coverBg;
    public Group buttonGroup;
    public Image loading;
    public Group descGroup;
    public LabeledButton yearButton;
    public Label tryForFreeLabel;
    public Label restorePurchasesLabel;
    public Label monthOrigLabel;
    public Label weekInfoLabel;
    public Label yearOrigLabel;
    public Image vigTextBg;
    public Group resultGroup;
}
