package app.dialog;

import common.util.GameUtils;
import game.dailyreward.DailyChallengeManager;

/**
 * After a purchase, refreshes the daily challenge. The start button is shown only while the count
 * of refreshes today is below slotCount.
 */
public class PurchaseRefreshRunnable implements Runnable {
    public final DailyChallengeDialog dialog;

    public PurchaseRefreshRunnable(DailyChallengeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.widgets.doneIcon.setVisible(false);
        this.dialog.timeLabel.setVisible(false);
        GameUtils.refreshDailyChallenge();
        if (DailyChallengeManager.getInstance().getDailyChallengeTimes() < DailyChallengeManager.slotCount) {
            this.dialog.widgets.startButton.setVisible(true);
            this.dialog.widgets.limitTip.setVisible(false);
        } else {
            // At the limit the start button stays hidden and limitTip is left unchanged.
            this.dialog.widgets.startButton.setVisible(false);
        }
        this.dialog.finished = true;
    }
}
