/*
 * Coin-burst collect listener that plays the coin sound and adds to the target reward item the
 * count stored in items at the collected index.
 */
package app.dialog;

import app.coin.fly.CoinBurstBase;
import app.reward.item.RewardItem2;
import framework.util.SoundPlayer;
import java.util.List;

public class BuyItemListener implements CoinBurstBase.CollectListener {
        public final RewardItem2 target;
        public final List items;

        public BuyItemListener(RewardDialog screen,RewardItem2 target, List items) {
            this.target = target;
            this.items = items;
        }

        @Override
        public void onCollect(int id) {
            SoundPlayer.play("sound.coin");
            target.addCount((Integer) items.get(id));
        }
    }
