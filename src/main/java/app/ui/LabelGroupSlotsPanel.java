/*
 * Holds a levels label, a content group and start and stop buttons, null until assigned.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelGroupSlotsPanel {
    public Label levelsLabel;
    public Group contentGroup;
    public LabeledButton startButton;
    public LabeledButton stopButton;
}
