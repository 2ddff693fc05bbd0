/*
 * Holds three groups, an image, a region progress bar, an image button and a labeled button. No
 * field has an initialiser, so all start null.
 */
package app.ui;

import app.ui2.LabeledButton;
import app.ui2.RegionProgressBar;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class ImageButtonSlotsPanel {
    public Group group1;

    public Image image;
    public Group group2;
    public RegionProgressBar progressBar;
    public ImageButton button;
    public LabeledButton slot;
    public Group group3;
}
