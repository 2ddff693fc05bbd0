/*
 * Wraps one nine-patch progress bar, null until other code assigns it.
 */
package app.ui;

import app.ui2.NinePatchProgressBar;

public class ProgressBarHolder {
    public NinePatchProgressBar progressBar;
}
