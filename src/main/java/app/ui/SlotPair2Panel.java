package app.ui;

import app.ui2.LabeledButton;

/**
 * Holder of two slot buttons; slot2 is declared first, so match them by name.
 */
public class SlotPair2Panel {
    public LabeledButton slot2;
    public LabeledButton slot1;
}
