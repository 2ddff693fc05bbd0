package app.ui;

import app.ui2.RegionProgressBar;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of three labels, two groups, three images and a region progress bar. Numbered fields are
 * declared out of order.
 */
public class LabelGroupImageRowPanel {
    public Label label2;
    public Group group1;
    public Label label1;

    public RegionProgressBar progressBar;
    public Image image1;
    public Label label3;
    public Image image2;
    public Image image3;

    public Group group2;
}
