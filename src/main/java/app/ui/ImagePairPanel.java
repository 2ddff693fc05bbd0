/*
 * Holds two images as public fields, both null until assigned.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImagePairPanel {
    public Image image1;
    public Image image2;
}
