package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * Holder of a group, six images, two buttons and two slots. All stay null until assigned.
 */
public class GroupImageButtonSlotPanel {
    public Group helpGroup;
    public Image helpElementImage;
    public Image helpBoosterImage;
    public Image musicOffImage;
    public ImageButton prevButton;
    public Image musicOnImage;
    public LabeledButton retryButton;
    public LabeledButton quitButton;
    public Image soundOffImage;
    public ImageButton nextButton;
    public Image soundOnImage;
}
