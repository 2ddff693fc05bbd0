/*
 * Coin-burst collect listener that plays the coin sound and adds to the redeem dialog's coin item
 * the amount stored in items at the collected index.
 */
package app.dialog;

import app.coin.fly.CoinBurstBase;
import framework.util.SoundPlayer;
import java.util.List;

public class ListItemPickListener implements CoinBurstBase.CollectListener {
    public final RedeemDialog root;
    public final List items;

    public ListItemPickListener(RedeemDialog dialog, List items) {
        this.root = dialog;
        this.items = items;
    }

    @Override
    public void onCollect(int id) {
        SoundPlayer.play("sound.coin");
        root.coinItem.addAmount((Integer) items.get(id));
    }
}
