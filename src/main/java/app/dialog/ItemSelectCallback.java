/*
 * Handles coin-collect events for the coin shop by playing the coin sound and crediting the
 * collected item's amount to the shop's second panel.
 */
package app.dialog;

import java.util.List;

import app.coin.fly.CoinBurstBase.CollectListener;
import framework.util.SoundPlayer;

public class ItemSelectCallback implements CollectListener{
    public final BuyCoinDialog parent;
    public final List items;
    public ItemSelectCallback(BuyCoinDialog parent, List items) {
        this.parent = parent;
        this.items = items;
    }
    @Override
    public void onCollect(int index) {
        SoundPlayer.playSound("sound.coin");
        // items holds Integer amounts indexed like the collected items; if there is no second
        // panel the amount is dropped.
        if(parent.secondPanel!=null) parent.secondPanel.addAmount((Integer)items.get(index));
    }
}
