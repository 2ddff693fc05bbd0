/*
 * A reward item that adds its accumulated count to the player's cross booster stock when applied.
 */
package app.reward.item;

import cn.lorrolix.entities.BoosterType;

import app.reward.Reward;

import game.dailyreward.PlayerData;

public class CrossBoosterItem extends CountRewardItem {
    public CrossBoosterItem(Reward reward) {
        super(reward);
    }

    @Override
    public void applyReward() {
        // The count is the total gathered through addCount since the last reset.
        PlayerData.getInstance().addBoosterCount(BoosterType.cross, count);
    }
}
