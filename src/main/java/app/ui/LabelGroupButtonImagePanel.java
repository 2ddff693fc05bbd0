package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of two groups, two labels, four images, a button and a slot.
 * All stay null until assigned.
 */
public class LabelGroupButtonImagePanel {
    public Group watchAdGroup;
    public Label targetDescLabel;
    public Image star2;
    public LabeledButton playButton;
    public Group roleGroup;
    public Image star1;
    public ImageButton watchAdButton;
    public Label levelLabel;
    public Image targetImg;
    public Image star3;
}
