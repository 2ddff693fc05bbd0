/*
 * Pairs an image with a labeled button, both null until assigned.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageSlotPanel {
    public Image image;
    public LabeledButton slot;
}
