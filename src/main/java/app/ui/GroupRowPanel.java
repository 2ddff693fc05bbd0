package app.ui;

import app.ui2.ImageLabelButton;
import app.ui2.LabeledButton;
import app.ui2.SkeletonActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Holder of seven groups, three images, three skeletons, a slot and an image-label button.
 * All stay null until assigned.
 */
public class GroupRowPanel {
    public Group boxGroup1;

    public Group boxGroup2;
    public ImageLabelButton openMore;
    public SkeletonActor box1;
    public SkeletonActor box2;

    public Group boxGroup3;
    public Image star2;
    public Image star1;
    public Group contentGroup;
    public SkeletonActor box3;
    public Image star3;
    public Group remindGroup;
    public Group roleGroup;
    public LabeledButton next;
    public Group starGroup;
}
