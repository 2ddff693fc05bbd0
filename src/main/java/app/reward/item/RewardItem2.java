/*
 * A scene2d group that draws one reward from the "rewardProgressItem" layout and the reward type's
 * image. collect applies the reward, then flyTo animates the item toward a target point and calls
 * back. applyReward, addCount and reset do nothing here and are overridden by subclasses.
 */
package app.reward.item;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.RewardItemViews;

import app.reward.Reward;

import framework.util.AssetLoader;
import framework.util.UiLoader;

public class RewardItem2 extends Group {
    public Reward reward;
    public RewardItemViews rewardView = new RewardItemViews();

    public RewardItem2(Reward reward) {
        super();
        this.reward = reward;

        // The layout must contain actors named numLabel, bg, img and progress. Subclasses use all
        // four, and img is used immediately below.
        UiLoader.loadLayout(this, "rewardProgressItem");
        rewardView.numLabel = findActor("numLabel");
        rewardView.bg = findActor("bg");
        rewardView.img = findActor("img");
        rewardView.progress = findActor("progress");

        rewardView.img.setDrawable(AssetLoader.getDrawable(this.reward.type.image));
        // Centering the origin makes the scale actions grow and shrink the item around its middle.
        setOrigin(Align.center);
    }

    /**
     * Applies the reward first, then starts the flight. The callback runs once the item has
     * arrived.
     */
    public void collect(final Vector2 rect, final Runnable runnable) {
        //直接领取的奖励
        applyReward();
        //飞奖励
        flyTo(rect, runnable);
    }

    /**
     * Moves the item's center to rect while shrinking it to 0.6x over 0.3s, then runs the
     * callback. After that it drifts 20px diagonally and back, 2s each way, with no end.
     */
    public void flyTo(Vector2 rect, Runnable runnable) {
        //飞入奖励
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveToAligned(rect.x, rect.y, Align.center, 0.3f),
                        Actions.scaleTo(0.6f, 0.6f, 0.3f)
                ),
                Actions.run(runnable),
                Actions.forever(Actions.sequence(Actions.moveBy(20, 20, 2), Actions.moveBy(-20, -20, 2)))
        ));

    }

    public void applyReward() {

    }

    public void addCount(int count) {
    }

    public void reset() {
    }
}
