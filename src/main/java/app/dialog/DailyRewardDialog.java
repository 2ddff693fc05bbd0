/*
 * Reward dialog for the daily check-in, with a one-time receive-again option. The first claim
 * grants the reward list directly. Once onReceived has raised claimCount, a further claim first
 * asks for a check-in sync and grants again only on success. saveCheckIn adds today to the stored
 * history, starting a fresh history after a gap of more than two days or a full seven days, then
 * flushes and closes.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;
import app.reward.Reward;
import app.reward.RewardList;
import common.util.GameUtils;
import app.util.CellUtil;
import game.dailyreward.DailyCheckInManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class DailyRewardDialog extends BaseRewardDialog {
    public RewardList reward;
    /**
     * Raised by each onReceived call; 0 means nothing has been received yet.
     */
    public int claimCount = 0;

    public DailyRewardDialog(RewardList reward) {
        this.reward = reward;
    }

    @Override
    public void initUI() {
        super.initUI();
        setTitle(LorroLix.localization.getString("vstring/title_daily_reward"));
    }

    @Override
    public void onReceived() {
        claimCount++;

        // Example: the first receive makes claimCount 1 and, when logged in, shows receive-again;
        // the second makes it 2 and hides it.
        if (claimCount >= 2 || !GameUtils.isLoggedIn()) {
            views.receiveAgain.setVisible(false);
        } else {
            String receiveAgainLabel;
            views.receiveAgain.label.setText(receiveAgainLabel = LorroLix.localization.getString("vstring/btn_receive_again"));
            views.receiveAgain.setVisible(true);
        }

        views.reward.setVisible(true);
    }

    @Override
    public void saveCheckIn() {
        DailyCheckInManager manager = DailyCheckInManager.getInstance();
        try {
            ArrayList<String> dates = (ArrayList<String>) manager.getCheckInHistory();
            // With 1 to 6 stored dates the history is cleared only when the last is over two days
            // old; with 7 or more it is cleared to begin a new cycle.
            if (dates.size() > 0 && dates.size() < 7) {
                String lastDate = dates.get(dates.size() - 1);
                long time = manager.dateFormat.parse(lastDate).getTime();
                // a gap of more than two days starts a new streak
                if (new Date().getTime() - time > 172800000L) {
                    dates.clear();
                }
            } else if (dates.size() >= 7) {
                dates.clear();
            }
            // Today is always added, so the joined string always ends in a comma, which the next
            // step trims, e.g. "d1,d2,".
            dates.add(manager.dateFormat.format(new Date()));
            String joined = "";
            Iterator<String> iterator = dates.iterator();
            while (iterator.hasNext()) {
                joined = joined + iterator.next() + ",";
            }
            String value = joined.endsWith(",") ? joined.substring(0, joined.length() - 1) : joined;
            GameUtils.putString(manager.preferences, "dailyCheckIn", value, true);
        } catch (Exception e) {
            // On failure nothing is written, but the flush and close below still run.
            e.printStackTrace();
        }

        GameUtils.flush();

        closeThen(onCloseAction);
    }

    @Override
    public void claimReward() {
        // Later claims go through syncCheckIn only when logged in; when logged out nothing is
        // granted.
        if (claimCount == 0) {
            ArrayList<Reward> rewards = new ArrayList<Reward>();
            rewards.addAll(reward.rewards);
            showRewards(rewards);

            super.claimReward();
        } else {
            LorroLixCallback callback = new LorroLixCallback() {
                @Override
                public void callback(final CallbackData callbackData) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (callbackData.result) {
                                grantRewards(DailyRewardDialog.this);
                            } else {
                                CellUtil.createToast(LorroLix.localization.getString(callbackData.msg)).show(getStage());
                            }
                        }
                    });
                }
            };

            if (GameUtils.isLoggedIn()) {
                GameUtils.syncCheckIn(callback);
            }
        }
    }

    /**
     * Called from the sync callback, it goes through superClaimReward because claimReward would
     * take the claimCount > 0 path and sync again.
     */
    public static void grantRewards(DailyRewardDialog self) {
        ArrayList<Reward> rewards;
        rewards = new ArrayList<Reward>();
        rewards.addAll(self.reward.rewards);
        self.showRewards(rewards);

        self.superClaimReward();
    }

    // runs the base claim, bypassing this class's override
    private void superClaimReward() {
        super.claimReward();
    }

}
