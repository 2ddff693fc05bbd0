package app.ui;

import app.ui2.LabeledButton;
import app.ui2.SkeletonActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of three labels, three groups, two slots and a skeleton. Labels are declared out of
 * numeric order.
 */
public class LabelGroupRowPanel {
    public Label label1;

    public Group group1;
    public Group group2;
    public Label label3;
    public Group group3;
    public LabeledButton slot1;
    public LabeledButton slot2;
    public Label label2;
    public SkeletonActor skeleton;
}
