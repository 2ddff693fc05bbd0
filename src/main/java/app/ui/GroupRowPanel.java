package app.ui;

import app.ui2.ImageLabelButton;
import app.ui2.LabeledButton;
import app.ui2.SkeletonActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Holder of seven groups, three images, three skeletons, a slot and an image-label button. Image
 * fields are declared out of numeric order, so match them by name. All stay null until assigned.
 */
public class GroupRowPanel {
    public Group group1;

    public Group group2;
    public ImageLabelButton imageLabelButton;
    public SkeletonActor skeleton1;
    public SkeletonActor skeleton2;

    public Group group3;
    public Image image2;
    public Image image1;
    public Group group4;
    public SkeletonActor skeleton3;
    public Image image3;
    public Group group5;
    public Group group6;
    public LabeledButton slot;
    public Group group7;
}
