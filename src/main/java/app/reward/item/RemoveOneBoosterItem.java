/*
 * A reward item that adds its accumulated count to the player's removeOne booster stock when
 * applied.
 */
package app.reward.item;

import cn.lorrolix.entities.BoosterType;

import app.reward.Reward;

import game.dailyreward.PlayerData;

public class RemoveOneBoosterItem extends CountRewardItem {
    public RemoveOneBoosterItem(Reward reward) {
        super(reward);
    }

    @Override
    public void applyReward() {
        // The count is the total gathered through addCount since the last reset.
        PlayerData.getInstance().addBoosterCount(BoosterType.removeOne, count);
    }
}
