package app.ui;

import app.ui2.RegionProgressBar;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of three labels, two groups, three images and a region progress bar.
 */
public class LabelGroupImageRowPanel {
    public Label moveLabel;
    public Group moveGroup;
    public Label levelLabel;

    public RegionProgressBar scoreProgress;
    public Image star1;
    public Label scoreLabel;
    public Image star2;
    public Image star3;

    public Group targetsGroup;
}
