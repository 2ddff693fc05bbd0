/*
 * Pairs a content group with a loading image, both null until assigned.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GroupImagePanel {
    public Group contentGroup;
    public Image loadingImage;
}
