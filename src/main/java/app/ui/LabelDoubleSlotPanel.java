/*
 * Holds a label with pass and retry labeled buttons, all null until assigned.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelDoubleSlotPanel {
    public Label label;
    public LabeledButton passButton;
    public LabeledButton retryButton;
}
