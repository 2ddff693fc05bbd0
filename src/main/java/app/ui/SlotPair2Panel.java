package app.ui;

import app.ui2.LabeledButton;

/**
 * Holder of two slot buttons.
 */
public class SlotPair2Panel {
    public LabeledButton resume;
    public LabeledButton quit;
}
