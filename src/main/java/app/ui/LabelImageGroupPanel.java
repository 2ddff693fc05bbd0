/*
 * Holds time and original-price labels, a buy button and an image, all null until assigned.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelImageGroupPanel {
    public Label timeLabel;
    public LabeledButton buyButton;
    public Label origPriceLabel;
    public Image image;
}
