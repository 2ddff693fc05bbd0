package app.ui;

import app.ui2.LabeledButton;
import app.ui2.SkeletonActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of three labels, three groups, two slots and a skeleton.
 */
public class LabelGroupRowPanel {
    public Label numLabel1;

    public Group buyGroup;
    public Group numGroup1;
    public Label infoLabel;
    public Group numGroup2;
    public LabeledButton buyLater;
    public LabeledButton buyNow;
    public Label numLabel2;
    public SkeletonActor moneyBox;
}
