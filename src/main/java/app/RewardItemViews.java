package app;

import app.ui2.RegionProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of a reward item's count label, background, image and progress bar; fields stay null
 * until assigned.
 */
public class RewardItemViews {
    public Label numLabel;
    public Image bg;
    public Image img;
    public RegionProgressBar progress;
}
