/*
 * Bundles the connect group, the share, rate, play and connect buttons, the privacy-policy label
 * and three images as public fields. Nothing here assigns them, so each reads null until other
 * code fills it.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of a group, images, a label, two buttons and two slots.
 */
public class GroupImageButtonPanel {
    public Group connectGroup;
    public Image firstLoginRewardImage;
    public ImageButton shareButton;
    public Label privacyPolicyLabel;
    public LabeledButton playButton;
    public ImageButton rateButton;
    public LabeledButton connectButton;
    public Image googleImage;
    public Image loadingImage;
}
