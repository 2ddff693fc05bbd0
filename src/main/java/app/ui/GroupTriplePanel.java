package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holder of three groups.
 */
public class GroupTriplePanel {
    public Group p3;
    public Group p1;
    public Group p2;
}
