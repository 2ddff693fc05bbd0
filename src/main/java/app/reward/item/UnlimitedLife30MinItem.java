/*
 * Extends unlimited life by 30 minutes, counted from the later of now and the current expiry.
 */
package app.reward.item;

import app.reward.Reward;

import game.dailyreward.PlayerData;

public class UnlimitedLife30MinItem extends CountRewardItem {
    public UnlimitedLife30MinItem(Reward reward) {
        super(reward);
    }

    @Override
    public void applyReward() {
        // With 5 minutes left the expiry becomes now + 35 minutes. If it has already expired, it
        // becomes now + 30 minutes.
        long time = PlayerData.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
        if (time < 0) {
            time = 0;
        }
        time = System.currentTimeMillis() + time + 30 * 60 * 1000;

        PlayerData.getInstance().setUnlimitedLifeExpireTime(time);
    }
}
