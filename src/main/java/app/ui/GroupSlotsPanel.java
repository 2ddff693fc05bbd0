package app.ui;

import app.ui2.LabeledButton;
import app.ui2.SkeletonActor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holder of two groups, two slots and a skeleton.
 */
public class GroupSlotsPanel {
    public Group playGroup;
    public SkeletonActor spin;

    public LabeledButton startFree;
    public Group watchAdGroup;
    public LabeledButton start;
}
