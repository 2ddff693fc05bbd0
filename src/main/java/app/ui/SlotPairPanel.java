package app.ui;

import app.ui2.LabeledButton;

/**
 * Holder of two slot buttons.
 */
public class SlotPairPanel {
    public LabeledButton resumeButton;
    public LabeledButton quitButton;
}
