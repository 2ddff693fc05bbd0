/*
 * Marks the daily challenge dialog as claimed, then opens a reward dialog on its stage that lists
 * the manager's second reward set. Closing that reward dialog runs PurchaseRefreshRunnable for the
 * same daily challenge dialog.
 */
package app.dialog;

import app.reward.RewardList;
import game.dailyreward.DailyChallengeManager;

public class OpenSecondPanelRunnable implements Runnable{
    public final DailyChallengeDialog dialog;
    public OpenSecondPanelRunnable(DailyChallengeDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        dialog.claimed = true;
        RewardList rewardList = DailyChallengeManager.getInstance().secondRewards;
        BaseRewardDialog m = new BaseRewardDialog();
        m.showOn(dialog.getStage());
        m.showRewards(rewardList.rewards);
        m.onCloseAction = new PurchaseRefreshRunnable(dialog);
    }
}
