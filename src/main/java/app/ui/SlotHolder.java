/*
 * Wraps one ok labeled button, null until other code assigns it.
 */
package app.ui;

import app.ui2.LabeledButton;

public class SlotHolder {
    public LabeledButton okButton;
}
