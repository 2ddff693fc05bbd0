/*
 * Holds a label with cover and reward images, all null until assigned.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelTwoImagePanel {
    public Label label;
    public Image cover;
    public Image reward;
}
