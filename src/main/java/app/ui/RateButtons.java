package app.ui;

import app.ui2.LabeledButton;

/**
 * Holder of the rate dialog's button; the field stays null until assigned.
 */
public class RateButtons {
    public LabeledButton ok;
}
