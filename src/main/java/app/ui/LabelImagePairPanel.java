/*
 * Holds one label and two images, all null until assigned.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelImagePairPanel {
    public Label label;
    public Image image;
    public Image ok;
}
