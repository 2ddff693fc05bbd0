/*
 * Grants three of a booster the first time it is flown in, marks that grant in the player
 * settings, and always refreshes the booster view counts.
 */
package game.board.element;

import cn.lorrolix.entities.BoosterType;
import common.util.GameUtils;
import game.dailyreward.PlayerData;

public class BoosterRewardTask implements Runnable {

    public final LevelController board;
    public final BoosterType booster;

    public BoosterRewardTask(LevelController board, BoosterType booster) {
        this.board = board;
        this.booster = booster;
    }

    @Override
    public void run() {
        PlayerData playerData = PlayerData.getInstance();
        BoosterType boosterItem = this.booster;

        // The grant happens once per booster; the settings key built from the booster code records
        // it so later runs only refresh the counts.
        if (!playerData.hasInitReward(boosterItem)) {
            playerData.addBoosterCount(boosterItem, 3);

            String key = "init_reward_" + boosterItem.code;
            GameUtils.putBoolean(playerData.settings, key, true, true);
        }

        LevelController controller = this.board;
        controller.boosterView.refreshCounts();
    }
}
