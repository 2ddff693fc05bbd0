package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of two labels; label2 is declared first, so match them by name.
 */
public class LabelPairPanel {
    public Label label2;
    public Label label1;
}
