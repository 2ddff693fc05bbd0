/*
 * A progress reward stored in the settings under "progressBoosterC". On completion it resets the
 * stored progress to 0 and grants one bomb booster. Otherwise it saves the current progress.
 */
package app.reward.item;

import cn.lorrolix.entities.BoosterType;

import app.reward.Reward;

import common.util.GameUtils;

import game.dailyreward.PlayerData;

public class ProgressBoosterC extends ProgressRewardItem {
    public ProgressBoosterC(Reward reward) {
        super(reward);
    }

    @Override
    public int getSavedProgress() {
        return GameUtils.getInt(PlayerData.getInstance().settings, "progressBoosterC", 0);
    }


    @Override
    public void applyReward() {
        // Any overshoot is discarded: 7 out of 5 still grants one booster and stores 0.
        if (isComplete()) {
            GameUtils.setInt(PlayerData.getInstance().settings, "progressBoosterC", 0, true);
            PlayerData.getInstance().addBoosterCount(BoosterType.bomb, 1);
        } else {
            GameUtils.setInt(PlayerData.getInstance().settings, "progressBoosterC", progressCount, true);
        }
    }
}
