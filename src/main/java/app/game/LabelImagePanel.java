package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of a reward item's count label and image; fields stay null until assigned.
 */
public class LabelImagePanel {
    public Label numLabel;
    public Image img;
}
