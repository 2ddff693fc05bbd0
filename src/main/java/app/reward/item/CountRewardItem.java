/*
 * The base class for rewards that add up a plain amount and show it as a "+N" label on the item's
 * view.
 */
package app.reward.item;

import app.reward.Reward;

public class CountRewardItem extends RewardItem2 {
    public int count = 0;

    public CountRewardItem(Reward reward) {
        super(reward);
    }

    @Override
    public void addCount(int countAdd) {
        count += countAdd;

        // The label shows the running total, not the increment: calling addCount(2) twice shows
        // "+4".
        rewardView.numLabel.setText("+" + count);
    }

    @Override
    public void reset() {
        count = 0;
        rewardView.numLabel.setText("");
        rewardView.progress.setVisible(false);
    }
}
