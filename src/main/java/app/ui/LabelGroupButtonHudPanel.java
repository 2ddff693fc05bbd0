/*
 * Holds four labels, three groups, six images, an image button, a labeled button and a region
 * progress bar as public fields with no logic. None has an initialiser, so every field reads null
 * until other code assigns it.
 */
package app.ui;

import app.ui2.LabeledButton;
import app.ui2.RegionProgressBar;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelGroupButtonHudPanel {
    public Label label1;

    public Group group1;
    public Group group2;
    public Group group3;
    public Image image6;
    public Image image5;
    public ImageButton button;
    public Image image1;
    public LabeledButton slot;
    public Image image2;
    public Image image3;
    public Image image4;

    public Label label4;
    public Label label3;
    public Label label2;
    public RegionProgressBar progressBar;
}
