/*
 * A progress reward stored under "progressUnlimitedLife60Min". On completion it clears the
 * progress and extends unlimited life by 60 minutes. Otherwise it saves the current progress.
 */
package app.reward.item;

import app.reward.Reward;

import common.util.GameUtils;

import game.dailyreward.PlayerData;

public class ProgressUnlimitedLife60Min extends ProgressRewardItem {

    public ProgressUnlimitedLife60Min(Reward reward) {
        super(reward);
    }

    @Override
    public int getSavedProgress() {
        return GameUtils.getInt(PlayerData.getInstance().settings, "progressUnlimitedLife60Min", 0);
    }

    @Override
    public void applyReward() {
        if (isComplete()) {
            GameUtils.setInt(PlayerData.getInstance().settings, "progressUnlimitedLife60Min", 0, true);

            // The remaining unlimited-life time. It is clamped to zero so that an expiry in the
            // past does not shorten the new period.
            long time = PlayerData.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
            if (time < 0) {
                time = 0;
            }

            // 60*60*1000 = 3,600,000 ms. With 15 minutes left, the expiry becomes now + 75
            // minutes.
            time = System.currentTimeMillis() + time + 60 * 60 * 1000;
            PlayerData.getInstance().setUnlimitedLifeExpireTime(time);

        } else {
            GameUtils.setInt(PlayerData.getInstance().settings, "progressUnlimitedLife60Min", progressCount, true);
        }
    }
}
