/*
 * The base class for rewards that fill a progress bar over several collections. reset loads the
 * saved progress and the total for the reward type, and addCount raises the progress and redraws.
 * collect applies the reward, then either flies away at once or first plays a completion effect
 * and animation. Subclasses supply getSavedProgress and applyReward.
 */
package app.reward.item;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.reward.Reward;

import common.util.GameUtils;

public class ProgressRewardItem extends RewardItem2 {

    /**
     * The progress so far, including any saved progress loaded by reset.
     */
    public int progressCount = 0;
    /**
     * The target taken from the reward type. It stays 0 until reset runs.
     */
    public int progressTotal = 0;

    public ProgressRewardItem(Reward reward) {
        super(reward);
    }

    @Override
    public void collect(final Vector2 rect, final Runnable r) {
        // Completion is read before applyReward runs, and that value chooses the branch below.
        boolean complete = isComplete();

        applyReward();

        if (complete) {
            final Runnable flyRunnable = new Runnable() {
                @Override
                public void run() {
                    flyTo(rect, r);
                }
            };
            //播放特效
            GameUtils.playEffect("common/progressActive"
                    , 1
                    , null
                    , "explode"
                    , getWidth() / 2
                    , getHeight() / 2
                    , ProgressRewardItem.this, null);

            rewardView.bg.setVisible(false);
            rewardView.progress.setVisible(false);
            rewardView.numLabel.setVisible(false);

            // The sequence waits 1s, grows to 2x over 0.2s, holds for 0.2s, shrinks back over 0.2s
            // and waits 2s. The item therefore flies off about 3.6s after collect.
            addAction(
                    Actions.sequence(
                            Actions.delay(1f),
                            Actions.scaleTo(2, 2, 0.2f, Interpolation.pow2Out),
                            Actions.delay(0.2f),
                            Actions.scaleTo(1, 1, 0.2f, Interpolation.pow2In),
                            Actions.delay(2),
                            Actions.run(flyRunnable))
            );

        } else {
            // The item is incomplete, so it flies straight to the target with no effect.
            flyTo(rect, r);
        }


    }

    /**
     * Returns 0 unless a subclass overrides it, so progress starts from zero.
     */
    public int getSavedProgress() {
        return 0;
    }

    public void addCount(int countAdd) {
        progressCount += countAdd;
        refreshLabel();
    }

    /**
     * Call this before isComplete or addCount. Until it runs, progressTotal is 0 and isComplete is
     * already true.
     */
    public void reset() {
        progressCount = getSavedProgress();
        // Reads progressTotal from the reward type, so the reward must not be null.
        progressTotal = this.reward.type.progressTotal;

        rewardView.progress.max = this.progressTotal;

        refreshLabel();
    }

    /**
     * Progress of 3 out of 5 is not complete. Both 5 out of 5 and 6 out of 5 are complete.
     */
    public boolean isComplete() {
        if (progressCount >= progressTotal) {
            return true;
        } else {
            return false;
        }
    }

    public void refreshLabel() {
        // Shows the progress as a fraction, for example "3/5", and moves the bar to the same
        // value.
        rewardView.numLabel.setText(progressCount + "/" + progressTotal);
        rewardView.progress.setVisible(true);
        rewardView.progress.setProgress(progressCount);
    }
}
