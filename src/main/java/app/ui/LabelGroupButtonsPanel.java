/*
 * Holds a progress label and nine-patch progress bar, button, content, dialogue and progress
 * groups, back and house buttons, new-room and ok images, and a gift skeleton. All are public and
 * start null.
 */
package app.ui;

import app.ui2.NinePatchProgressBar;
import app.ui2.SkeletonActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelGroupButtonsPanel {
    public Label progressLabel;
    public Group buttonGroup;
    public Image newRoom;
    public ImageButton back;

    public Image ok;
    public ImageButton house;
    public Group contentGroup;
    public NinePatchProgressBar progressBar;
    public Group dialogueGroup;
    public Group progressGroup;
    public SkeletonActor gift;
}
