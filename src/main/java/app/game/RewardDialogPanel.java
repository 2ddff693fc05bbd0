package app.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Holder of the reward bubble's content group, background and pointer; fields stay null until
 * assigned.
 */
public class RewardDialogPanel {
    public Group contentGroup;
    public Image bg;
    public Image direct;
}
