/*
 * Handles the free-coin ad result for one BuyCoinDialog item: the handling is posted to the render
 * thread, then a watched ad goes to BuyCoinDialog.onBuyResult with a random amount and the item's
 * image, and any other result shows a toast.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;

import app.util.CellUtil;

/**
 * Result of the free-coins ad: a watched ad gives 10 to 1000 coins, flying into the coin panel.
 */
public class FreeCoinCallback implements LorroLixCallback {
    public final BuyCoinDialog.FreeCoinItem item;

    public FreeCoinCallback(BuyCoinDialog.FreeCoinItem item) {
        this.item = item;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (callbackData.result) {
                    // The int form of MathUtils.random includes both ends, so 10 and 1000 can both
                    // be drawn.
                    BuyCoinDialog.onBuyResult(item.getBuyCoinDialog(), callbackData, MathUtils.random(10, 1000), item.views.image);
                } else {
                    CellUtil.createToast(LorroLix.localization.getString(callbackData.msg)).show(item.getBuyCoinDialog().getStage());
                }
            }
        });
    }
}
