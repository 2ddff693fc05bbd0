package app.ui;

import app.ui2.SkeletonActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of two groups, a label, an image and a skeleton; fields stay null until assigned.
 */
public class LabelGroupImageSlot2Panel {
    public Group countGroup;
    public Group targetGroup;
    public Label numLabel;
    public Image icon;
    public SkeletonActor doneAnimation;
}
