/*
 * Holds number and open groups, a number label, booster and locked image buttons, and add,
 * selected and unlimited images, each null until assigned.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelGroupButtonPanel {
    public Group numGroup;

    public Label numLabel;
    public Group openGroup;
    public Image boosterAdd;
    public ImageButton boosterImg;
    public ImageButton boosterLocked;
    public Image boosterSelected;
    public Image unlimited;
}
