/*
 * Holds the add-5 and add-10 price labels, buttons and coin images, a free add-10 button, and a
 * watch-ad label and image. The class has no logic of its own.
 */
package app.ui;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of three labels, five images and a slot.
 */
public class LabelImageRowPanel {
    public Label add10PriceLabel;
    public Image add10Btn;
    public Label watchAdLabel;
    public Label add5PriceLabel;
    public LabeledButton add10BtnFree;
    public Image add5Btn;
    public Image add10Coin;
    public Image add5Coin;
    public Image watchAdBtn;
}
