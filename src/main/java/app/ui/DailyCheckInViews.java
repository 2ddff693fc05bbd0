package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holder of the daily check-in dialog's groups and buttons; fields stay null until assigned.
 */
public class DailyCheckInViews {
    public Group hasCheckInGroup;
    public Group remindGroup;
    public LabeledButton confirm;
    public LabeledButton reward;
}
