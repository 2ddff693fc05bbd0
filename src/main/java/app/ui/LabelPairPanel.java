package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of two labels.
 */
public class LabelPairPanel {
    public Label valueLabel;
    public Label keyLabel;
}
