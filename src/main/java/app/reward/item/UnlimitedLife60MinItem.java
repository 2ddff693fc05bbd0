/*
 * Extends unlimited life by 60 minutes, counted from the later of now and the current expiry.
 */
package app.reward.item;

import app.reward.Reward;

import game.dailyreward.PlayerData;

public class UnlimitedLife60MinItem extends CountRewardItem {
    public UnlimitedLife60MinItem(Reward reward) {
        super(reward);
    }

    @Override
    public void applyReward() {
        // With 20 minutes left the expiry becomes now + 80 minutes. A past expiry is clamped,
        // giving now + 60 minutes.
        long time = PlayerData.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();

        if (time < 0) {
            time = 0;
        }

        time = System.currentTimeMillis() + time + 60 * 60 * 1000;
        PlayerData.getInstance().setUnlimitedLifeExpireTime(time);
    }
}
