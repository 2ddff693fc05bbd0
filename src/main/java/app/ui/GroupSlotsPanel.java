package app.ui;

import app.ui2.LabeledButton;
import app.ui2.SkeletonActor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holder of two groups, two slots and a skeleton; slot2 is declared before slot1.
 */
public class GroupSlotsPanel {
    public Group group1;
    public SkeletonActor skeleton;

    public LabeledButton slot2;
    public Group group2;
    public LabeledButton slot1;
}
