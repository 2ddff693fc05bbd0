/*
 * A reward item that adds its accumulated count to the player's bomb booster stock when it is
 * applied.
 */
package app.reward.item;

import cn.lorrolix.entities.BoosterType;

import app.reward.Reward;

import game.dailyreward.PlayerData;

public class BombBoosterItem extends CountRewardItem {
    public BombBoosterItem(Reward reward) {
        super(reward);
    }

    @Override
    public void applyReward() {
        // The count is the total gathered through addCount since the last reset.
        PlayerData.getInstance().addBoosterCount(BoosterType.bomb, count);
    }
}
