/*
 * Holds the content and scroll groups, four room groups, a close button and a new-room image, all
 * as public fields with no logic and null until assigned.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class GroupButtonHudPanel {
    public Group contentGroup;
    public Group roomAGroup;
    public Group roomBGroup;
    public Group roomCGroup;
    public ImageButton closeButton;
    public Image newRoomRemind;
    public Group roomDGroup;
    public Group scrollGroup;
}
