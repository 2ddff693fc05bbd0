/*
 * Runnable that flies a booster icon from the stage centre to that booster's button in the booster
 * view. It looks up the button by the booster code; if found, a double-size image waits 0.2
 * seconds, then moves and shrinks to normal size over 0.3 seconds, runs BoosterRewardTask, runs
 * the callback and removes itself.
 */
package game.board.element;

import cn.lorrolix.entities.BoosterType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import framework.util.AssetLoader;

public class BoosterFlyTask implements Runnable {

    public final LevelController board;
    public final BoosterType booster;
    public final Runnable callback;

    public BoosterFlyTask(LevelController board, BoosterType booster, Runnable callback) {
        this.board = board;
        this.booster = booster;
        this.callback = callback;
    }

    @Override
    public void run() {
        LevelController controller = this.board;
        BoosterType boosterItem = this.booster;
        Runnable doneCallback = this.callback;

        // If no actor carries the booster code, no animation or reward runs and only the callback
        // is invoked.
        Actor actor = controller.boosterView.findActor(boosterItem.code);
        if (actor != null) {
            Actor image = AssetLoader.createImage(boosterItem.image);
            AssetLoader.centerOrigin(image);
            image.setScale(2.0F);
            // Alignment 1 is libGDX Align.center, so the image's centre sits at the stage centre.
            image.setPosition(controller.stage.getWidth() / 2.0F, controller.stage.getHeight() / 2.0F, 1);
            controller.stage.addActor(image);

            // 目标位置
            Vector2 targetPos = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2.0F, actor.getHeight() / 2.0F));

            // 创建移动到目标的飞行动画
            image.addAction(Actions.sequence(
                    Actions.delay(0.2F),
                    Actions.parallel(
                            Actions.moveToAligned(targetPos.x, targetPos.y, 1, 0.3F, Interpolation.pow2),
                            Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.pow2)
                    ),
                    Actions.run(new BoosterRewardTask(controller, boosterItem)),
                    Actions.run(doneCallback),
                    Actions.removeActor()
            ));
        } else {
            // 如果目标不存在， 则直接执行回调
            if (doneCallback != null) {
                // A null callback is skipped here, but in the animated branch it is passed to
                // Actions.run unchecked.
                doneCallback.run();
            }
        }
    }
}
