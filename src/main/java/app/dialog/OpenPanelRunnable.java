/*
 * Marks the daily challenge dialog as claimed, then opens a reward dialog on the same stage that
 * lists the manager's first reward set. Closing that reward dialog runs FlyToLevel3Runnable for
 * the same dialog.
 */
package app.dialog;

import app.reward.RewardList;
import game.dailyreward.DailyChallengeManager;

public class OpenPanelRunnable implements Runnable{
    public final DailyChallengeDialog dialog;
    public OpenPanelRunnable(DailyChallengeDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        dialog.claimed = true;
        RewardList rewardList = DailyChallengeManager.getInstance().firstRewards;
        BaseRewardDialog m = new BaseRewardDialog();
        m.showOn(dialog.getStage());
        m.showRewards(rewardList.rewards);
        m.onCloseAction = new FlyToLevel3Runnable(dialog);
    }
}
