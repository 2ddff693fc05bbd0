/*
 * Pairs a nine-patch progress bar with a label, both null until assigned.
 */
package app.ui;

import app.ui2.NinePatchProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelProgressPanel {
    public NinePatchProgressBar progressBar;
    public Label label;
}
