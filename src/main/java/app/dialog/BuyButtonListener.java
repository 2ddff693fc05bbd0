package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import framework.util.SoundPlayer;

/**
 * Buy button of a coin shop row: starts that row's purchase.
 */
public class BuyButtonListener extends ClickListener {
    public final BuyCoinDialog.CoinItem item;

    public BuyButtonListener(BuyCoinDialog.CoinItem item) {
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("sound.button.click");
        item.purchase();
    }
}
