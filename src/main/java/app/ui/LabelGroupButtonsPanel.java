package app.ui;

import app.ui2.NinePatchProgressBar;
import app.ui2.SkeletonActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of a label, four groups, two images, two buttons, a nine-patch progress bar and a
 * skeleton. It has no logic, and every field stays null until assigned.
 */
public class LabelGroupButtonsPanel {
    public Label label;
    public Group group1;
    public Image image1;
    public ImageButton button1;

    public Image image2;
    public ImageButton button2;
    public Group group2;
    public NinePatchProgressBar progressBar;
    public Group group3;
    public Group group4;
    public SkeletonActor skeleton;
}
