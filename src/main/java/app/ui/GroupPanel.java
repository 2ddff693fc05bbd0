/*
 * Wraps a single content group, left null until other code sets it.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

public class GroupPanel {
    public Group contentGroup;
}
