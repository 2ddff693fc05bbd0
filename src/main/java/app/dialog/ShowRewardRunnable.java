/*
 * Opens a DailyRewardDialog for the given rewards on the check-in dialog's stage, and shows the
 * check-in dialog's remind group once that reward dialog closes.
 */
package app.dialog;

import app.reward.RewardList;

public class ShowRewardRunnable implements Runnable {
    public final RewardList reward;
    public final DailyCheckInDialog dialog;

    public ShowRewardRunnable(DailyCheckInDialog dialog, RewardList reward) {
        this.dialog = dialog;
        this.reward = reward;
    }

    @Override
    public void run() {
        BaseDialog dialog2 = new DailyRewardDialog(reward);
        dialog2.showOn(this.dialog.getStage());
        dialog2.onCloseAction = new Runnable() {
            @Override
            public void run() {
                dialog.views.remindGroup.setVisible(true);
            }
        };
    }
}
