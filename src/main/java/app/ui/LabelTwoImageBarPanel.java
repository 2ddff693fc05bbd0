/*
 * Holds a title label, an icon image and a new-badge image, all initially null.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelTwoImageBarPanel {
    public Label titleBPLabel;
    public Image iconBP;
    public Image newBadge;
}
