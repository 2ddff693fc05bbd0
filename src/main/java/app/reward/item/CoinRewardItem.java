/*
 * A reward item that adds its accumulated count to the player's coin total when applied.
 */
package app.reward.item;

import app.reward.Reward;

import game.dailyreward.PlayerData;

public class CoinRewardItem extends CountRewardItem {
    public CoinRewardItem(Reward reward) {
        super(reward);
    }

    @Override
    public void applyReward() {
        // Reads the current coins and stores the sum, so 50 coins plus a count of 20 becomes 70.
        PlayerData.getInstance().setCoins(PlayerData.getInstance().getCoins() + count);
    }
}
