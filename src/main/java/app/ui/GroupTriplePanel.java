package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holder of three groups; group3 is declared first, so match them by name.
 */
public class GroupTriplePanel {
    public Group group3;
    public Group group1;
    public Group group2;
}
