/*
 * Holds a number label, an icon, progress and role groups, a nine-patch progress bar and a role
 * skeleton, all starting null.
 */
package app.ui;

import app.ui2.NinePatchProgressBar;
import app.ui2.SkeletonActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelGroupsPanel {
    public Label numLabel;
    public Group progressGroup;
    public NinePatchProgressBar progressBar;
    public Image icon;
    public Group roleGroup;
    public SkeletonActor roleView;
}
