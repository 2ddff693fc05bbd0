/*
 * Holds name, id, rank, coin and two level labels, a head image, copy, logout and photo buttons,
 * and edit-name and edit-head image buttons. All of them start null.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelRowButtonPanel {
    public Label challengeLevelLabel;
    public LabeledButton copyButton;
    public Label coinLabel;
    public LabeledButton logoutButton;
    public Label idLabel;
    public LabeledButton photoButton;
    public Label passLevelLabel;
    public Label rankLabel;
    public Label nameLabel;
    public Image headImage;
    public ImageButton editNameButton;
    public ImageButton editHeadButton;
}
