/*
 * Holds a booster group and a settings button, both null until assigned.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class GroupButtonPanel {

    public Group boosterGroup;
    public ImageButton settingButton;

}
