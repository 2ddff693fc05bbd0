/*
 * Wraps one new-badge image, null until other code assigns it.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageHolder {
    public Image newBadge;
}
