/*
 * Drives the level's top panel: the score label and progress bar, the star awards, the moves
 * counter and the goal-collection panel with its completion animation. Score changes flow through
 * addScore, which updates levelStats, redraws the panel and calls updateStars, which flies in at
 * most one earned star per call. Goal progress goes either to progress.finishedCount
 * (addProgressSteps) or to the TargetPanel's collected count (addCollected). Several methods here
 * are aliases that forward to these. The constructor stores only the controller and board; board,
 * progress, levelStats, starThresholds and stats must be assigned before the update methods run,
 * since each method dereferences them.
 */
package match3.game.board.ui;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.effect.ParticleActor;
import app.effect.ParticleCache;
import app.game.effect.TargetPanel;
import app.match.level.model.LevelStats;
import app.match.level.model.TargetPair;
import app.ui.LabelGroupImageRowPanel;
import common.util.GameUtils;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import game.board.element.BoardState;
import game.board.element.LevelController;

import java.util.HashMap;
import java.util.Map;

//关卡顶部数据显示区
public class LevelProgressView extends Group {

    public LevelController game;//所在关卡
    public BoardState gameState;

    public LabelGroupImageRowPanel board;

    public TargetPair progress;

    public LevelDataDefinition levelData;

    public LevelStats levelStats;

    public Vector2 tmpPoint = new Vector2();

    /**
     * Scores for the first, second and third stars. updateStars reads indexes 0 to 2, so the array
     * needs at least three entries.
     */
    public int[] starThresholds;//三颗星的得分

    /**
     * These three flags make each star award happen once. They are only ever set to true here.
     */
    public boolean firstStarEarned;

    public boolean secondStarEarned;

    public boolean thirdStarEarned;

    public TargetPanel stats;

    public LevelProgressView(LevelController screen) {
        this.game = screen;
        this.gameState = game.board;
    }

    //根据分数刷星
    public void updateStars(int score) {
        if (score >= starThresholds[0] && !firstStarEarned) { //刷第一颗星
            final Actor star = GameUtils.createActor("littleStarOn");
            // The new star starts 500 units below its slot, and the GameStarFly action moves it
            // from there.
            star.setPosition(this.board.star1.getX(), this.board.star1.getY() - 500);//往下偏移500
            board.star1.getParent().addActor(star);
            firstStarEarned = true;

            Runnable flyOverRunnable = new Runnable() {
                @Override
                public void run() {
                    SoundPlayer.play("sound.get.star1");
                    //粒子爆炸
                    addSuccessLight(
                            LevelProgressView.this,
                            LevelProgressView.this.board.star1.getX(1),
                            LevelProgressView.this.board.star1.getY(1),
                            star.getParent()
                    );
                }
            };

            // The runnable goes to GameStarFly under the key "r.runnable". It plays the star sound
            // and bursts particles at the slot's centre, getX(1) and getY(1).
            Map<String, Object> args = new HashMap<String, Object>();
            args.put("r.runnable", flyOverRunnable);
            GameUtils.runActionWithParams(star, "GameStarFly", args);
        } else if (score >= this.starThresholds[1] && !this.secondStarEarned) { //刷第二颗星
            final Actor star = GameUtils.createActor("littleStarOn");
            star.setPosition(this.board.star2.getX(), this.board.star2.getY() - 500F);
            this.board.star2.getParent().addActor(star);
            this.secondStarEarned = true;

            Runnable celebrate = new Runnable() {
                @Override
                public void run() {
                    SoundPlayer.play("sound.get.star2");
                    LevelProgressView.addSuccessLight(
                            LevelProgressView.this,
                            LevelProgressView.this.board.star2.getX(1),
                            LevelProgressView.this.board.star2.getY(1),
                            LevelProgressView.this.board.star2.getParent()
                    );
                }
            };

            Map<String, Object> args = new HashMap<String, Object>();
            args.put("r.runnable", celebrate);
            GameUtils.runActionWithParams(star, "GameStarFly", args);
        } else if (score >= this.starThresholds[2] && !this.thirdStarEarned) {//刷第三颗
            final Actor star = GameUtils.createActor("littleStarOn");
            star.setPosition(this.board.star3.getX(), this.board.star3.getY() - 500F);
            this.board.star3.getParent().addActor(star);
            this.thirdStarEarned = true;

            Runnable celebrate = new Runnable() {
                @Override
                public void run() {
                    SoundPlayer.play("sound.get.star3");
                    LevelProgressView.addSuccessLight(
                            LevelProgressView.this,
                            LevelProgressView.this.board.star3.getX(1),
                            LevelProgressView.this.board.star3.getY(1),
                            LevelProgressView.this.board.star3.getParent()
                    );
                }
            };

            Map<String, Object> args = new HashMap<String, Object>();
            args.put("r.runnable", celebrate);
            GameUtils.runActionWithParams(star, "GameStarFly", args);
        }
    }

    //目标图标中心的舞台坐标
    public Vector2 getStarStagePosition() {
        TargetPanel panel = this.stats;
        Actor icon = panel.views.icon;
        // Writes into the panel's shared targetPosition vector and converts it in place to stage
        // coordinates. Callers get that same vector, which the next call overwrites.
        Vector2 point = panel.targetPosition.set(icon.getWidth() / 2F, panel.views.icon.getHeight() / 2F);
        return icon.localToStageCoordinates(point);
    }

    /**
     * Returns progress.index only when the goal code matches and the goal is not yet completed;
     * otherwise it returns 0.
     */
    public int getRemainingGoal(String goalCode) {
        return this.progress.type.equals(goalCode) && !this.progress.isCompleted() ? this.progress.index : 0;
    }

    /**
     * Forwards to addComboScore, so the amount is added to levelStats.moves and shown on the moves
     * label.
     */
    public void addMoves(int amount) {
        addComboScore(amount);
    }

    /**
     * getPassCount and getTargetCount both return the same value as getRemainingGoal.
     */
    public int getPassCount(String goalCode) {
        return getRemainingGoal(goalCode);
    }

    public int getTargetCount(String goalCode) {
        return getRemainingGoal(goalCode);
    }

    public void addStep(int increment) {
        addProgressSteps(increment);
    }

    //jam relief (JamRelieveStep): cells the board has no room left for count as done
    public void increaseTarget(int amount) {
        addProgressSteps(amount);
    }

    public void increaseRemaining(int amount) {
        addCollected(amount);
    }

    /**
     * Raises the finished count with no upper clamp, unlike addCollected.
     */
    public void addProgressSteps(int increment) {
        this.progress.finishedCount += increment;
    }

    //刷新分数
    public synchronized void addScore(int amount) {
        LevelStats stats = this.levelStats;
        synchronized (stats) {
            stats.score += amount;
        }

        int currentScore = levelStats.score;
        board.scoreLabel.setText("" + currentScore);
        this.board.scoreProgress.setValue(currentScore);
        this.updateStars(currentScore);
    }

    /**
     * Adds to the panel's collected count, capped at the required count. With 20 required and 18
     * collected, adding 5 gives 23, which is capped to 20, and that completes the goal. An already
     * completed goal ignores further calls, so the done animation plays once.
     */
    public void addCollected(int amount) {
        TargetPanel panel = this.stats;
        int required = panel.passCondition.targetCount;
        int collected = panel.collected;
        boolean isCompleted = required - collected <= 0;
        if (!isCompleted) {
            panel.collected = collected + amount;
            if (panel.collected > required) {
                panel.collected = required;
            }

            panel.refreshCount();
            TargetPanel current = this.stats;
            isCompleted = current.passCondition.targetCount - current.collected <= 0;
            if (isCompleted) {
                current.views.countGroup.setVisible(false);//关闭收集中面板
                current.views.doneAnimation.setVisible(true);//打开已经完成面板
                // Plays "enter" once and then queues "idle" on looping after it, on track 0.
                current.views.doneAnimation.setAnimation("enter", false);
                current.views.doneAnimation.addAnimation(0, "idle", true, 0);
                // After 0.1 s the target grows to 1.5x in 0.2 s, holds for 0.2 s, then shrinks to
                // nothing in 0.2 s.
                current.views.targetGroup.addAction(Actions.sequence(
                        Actions.delay(0.1F),
                        Actions.scaleTo(1.5F, 1.5F, 0.2F),//放大
                        Actions.delay(0.2F),
                        Actions.scaleTo(0F, 0F, 0.2F, Interpolation.pow2In))//缩小
                );
            }
        }
    }

    //添加连消分
    public void addComboScore(int amount) {
        // Adds the amount to levelStats.moves, shows the total and pulses the moves group to 2x
        // and back to 1x over 0.25 s.
        LevelStats stats = this.levelStats;
        int newTotal = stats.moves + amount;
        stats.moves = newTotal;
        board.moveLabel.setText("" + newTotal);
        //缩放
        board.moveGroup.addAction(Actions.sequence(
                Actions.scaleTo(2F, 2F, 0.15F),
                Actions.scaleTo(1F, 1F, 0.1F)
        ));

        // The label colour is applied when the total is above 5 or the game is over.
        if (newTotal > 5 || gameState.gameOver) {
            this.board.moveLabel.setColor(AssetLoader.parseColor("106,60,36,1.0"));
        }

    }

    //重置效果
    public void resetComboEffect() {
        board.moveGroup.clearActions();
        board.moveGroup.setScale(1F);
        board.moveLabel.setColor(AssetLoader.parseColor("106,60,36,1.0"));
    }

    /**
     * Spawns a "succLight" particle at (x, y) in the target group; a null target adds nothing.
     */
    public static void addSuccessLight(LevelProgressView levelProgressView, float x, float y, Group target) {
        if (target != null) {
            ParticleActor actor = new ParticleActor(new ParticleCache.PoolKey("succLight"));
            actor.setPosition(x, y);
            target.addActor(actor);
        }
    }
}
