package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of the consent dialog's accept label and privacy-policy group; fields stay null until
 * assigned.
 */
public class ConsentWidgets {
    public Label acceptLabel;
    public Group privacyPolicyGroup;
}
