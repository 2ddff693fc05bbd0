/*
 * Runs the end-of-level bonus. beginReward plays role success animations, star particles, sounds
 * and an effect chosen by the pass condition. After two seconds it shows a skip button once, then
 * explodes every magic piece still on the board through the resolve handler's explode2. When no
 * magic remains, it calls continueReward if moves are left, or checkGameState otherwise.
 * continueReward turns up to twenty remaining moves into line magics on random tiles, one every
 * 0.2 seconds, each spending a move and adding score. It then explodes them all together. Both
 * paths set board.isFrozen first, which keeps explode2 from playing combo sounds.
 */
package app.board.refill;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;

import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MatchFinder;

import app.match.listener.ScoreTag;
import app.match.level.model.ExplodeInformation;
import match3.game.board.ui.BoardGroup;
import match3.game.board.ui.RoleView;
import app.game.effect.RoleProgressActor;
import common.util.GameUtils;
import app.effect.ParticleActor;
import app.effect.ParticleCache.PoolKey;
import common.util.Logger;
import framework.util.SoundPlayer;
import app.util.CellUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardHandler implements ScoreTag {

    public BoardGroup controller;
    public BoardState board;

    public RewardHandler(BoardGroup controller) {
        this.controller = controller;
        this.board = controller.model;
    }

    /**
     * 消耗最后的魔法球
     */
    public void beginReward() {
        Logger.log("RewardListener.beginReward()");

        // 角色播放成功动画
        RoleView roleView = controller.screen.roleView;
        // The role map may be null or empty; each role's icon is hidden before its success
        // animation is played.
        if (roleView.actorsByCode != null && roleView.actorsByCode.size() > 0) {
            for (RoleProgressActor ra : roleView.actorsByCode.values()) {
                ra.ui.icon.setVisible(false);
                ra.roleActor.playAnimation(0, "success", true, true, null);
            }
        }

        // 粒子特效
        Actor starA = new ParticleActor(new PoolKey("starA"));
        Actor starB = new ParticleActor(new PoolKey("starB"));
        Actor starC = new ParticleActor(new PoolKey("starC"));
        Actor starD = new ParticleActor(new PoolKey("starD"));
        Actor starE = new ParticleActor(new PoolKey("starE"));
        // Each star sits at a fixed base point moved by up to 50 in each direction. For example,
        // starA lands within x 250–350 and y 450–550.
        starA.setPosition(300 + MathUtils.random(-50f, 50f), 500 + MathUtils.random(-50f, 50f));
        starB.setPosition(520 + MathUtils.random(-50f, 50f), 650 + MathUtils.random(-50f, 50f));
        starC.setPosition(200 + MathUtils.random(-50f, 50f), 800 + MathUtils.random(-50f, 50f));
        starD.setPosition(550 + MathUtils.random(-50f, 50f), 950 + MathUtils.random(-50f, 50f));
        starE.setPosition(100 + MathUtils.random(-50f, 50f), 1050 + MathUtils.random(-50f, 50f));
        controller.getStage().addActor(starA);
        controller.getStage().addActor(starB);
        controller.getStage().addActor(starC);
        controller.getStage().addActor(starD);
        controller.getStage().addActor(starE);

        // Runs after the two-second delay scheduled at the end of beginReward.
        Runnable nextAction = new Runnable() {
            @Override
            public void run() {
                // 检查是否要显示Skip按钮
                if (!board.bonusPending) {
                    board.bonusPending = true;
                    Group skipGroup = GameUtils.findActor("skipView", Group.class);
                    Stage stage = controller.getStage();
                    // Centred horizontally at a fixed height of 350.
                    skipGroup.setPosition(stage.getWidth() / 2f - skipGroup.getWidth() / 2f, 350f);
                    stage.addActor(skipGroup);
                    skipGroup.setName("skipGroup");
                    skipGroup.addListener(new ClaimClickListener(RewardHandler.this, skipGroup));
                }

                // 出其它的魔法球
                Map<GridPoint2, Element> gridCells = board.gridCells;
                List<List<Element>> toAnimateMagics = new ArrayList<List<Element>>();
                // Scans rows from the top (boardHeight-1) down to cursorY and columns left to
                // right. Each magic element found adds its collectLinked group as one entry.
                for (int y = board.boardHeight - 1; y >= board.cursorY; y--) {
                    for (int x = board.cursorX; x < board.boardWidth; x++) {
                        Element element = (Element) CellUtil.getElement(x, y, gridCells);
                        if (element != null && element.magic != null) {
                            toAnimateMagics.add(GameUtils.collectLinked(element));
                        }
                    }
                }
                if (toAnimateMagics.size() > 0) {
                    // 出魔法球二次效果

                    board.isFrozen = true;
                    // All remaining magics go into one move and explode in a single pass; isFrozen
                    // is set beforehand, so explode2 stays silent.
                    ExplodeInformation information = board.createMove(null, null, toAnimateMagics, true);
                    controller.resolveHandler.explode2(information);
                } else {
                    board.isFrozen = true;
                    // With no magic left, remaining moves are converted by continueReward;
                    // otherwise the game state is checked.
                    if (board.levelState.moves > 0) {
                        continueReward();
                    } else {
                        controller.checkGameState();
                    }

                }
            }
        };

        SoundPlayer.play("sound.fireworks");
        SoundPlayer.play("sound.blast.time");

        // The effect depends on the pass condition type. fillJam and dropJam share one effect, and
        // any other type plays none.
        if (board.levelData.getPassCondition().getPassConditionType() == PassConditionType.takeHome) {
            GameUtils.playEffect("game/amazing1", "explode", controller.getStage().getWidth() / 2f,
                    controller.getStage().getHeight() / 2f, controller.getStage());
        } else if (board.levelData.getPassCondition().getPassConditionType() == PassConditionType.findHiddenObjects) {
            GameUtils.playEffect("game/amazing2", "explode", controller.getStage().getWidth() / 2f,
                    controller.getStage().getHeight() / 2f, controller.getStage());
        } else if (board.levelData.getPassCondition().getPassConditionType() == PassConditionType.findGolds) {
            GameUtils.playEffect("game/amazing3", "explode", controller.getStage().getWidth() / 2f,
                    controller.getStage().getHeight() / 2f, controller.getStage());
        } else if (board.levelData.getPassCondition().getPassConditionType() == PassConditionType.bringDown) {
            GameUtils.playEffect("game/amazing4", "explode", controller.getStage().getWidth() / 2f,
                    controller.getStage().getHeight() / 2f, controller.getStage());
        } else if (board.levelData.getPassCondition().getPassConditionType() == PassConditionType.fillJam ||
                board.levelData.getPassCondition().getPassConditionType() == PassConditionType.dropJam) {
            GameUtils.playEffect("game/amazing5", "explode", controller.getStage().getWidth() / 2f,
                    controller.getStage().getHeight() / 2f, controller.getStage());
        }

        // 等待进入下一状态
        controller.addAction(delay(2f, run(nextAction)));

    }

    /**
     * 效果二, 剩余步数转换为横竖魔法
     */
    public void continueReward() {
        Logger.log("RewardListener.continueReward()");

        final int remainingSteps = board.levelState.moves;

        if (remainingSteps > 0) {

            // 取n个饼干
            int count = remainingSteps > 20 ?20 : remainingSteps;
            final List<List<Element>> createdElements = new ArrayList<List<Element>>();

            MatchFinder finder = board.controller;
            List<Element> findTiles = new ArrayList<Element>();
            Array<Element> array = new Array<Element>();
            for (int y = finder.board.cursorY; y < finder.board.boardHeight; y++) {
                for (int x = finder.board.cursorX; x < finder.board.boardWidth; x++) {
                    Element element = finder.board.getCell(x, y);
                    // A tile qualifies only if it has no magic, is an
                    // app.element.barrier.MagicElement (not the game.board.element one), is
                    // replaceable and has no attachment.
                    if (element != null && element.magic == null && element instanceof app.element.barrier.MagicElement
                            && element.isReplaceable() && element.attachment == null) {
                        array.add(element);
                    }
                }
            }

            // 随机打乱
            if (array.size > 0) {
                // Shuffling and then taking the first count entries gives a random pick with no
                // tile repeated.
                array.shuffle();
            }

            for (int i = 0; i < array.size && i < count; i++) {
                findTiles.add(array.get(i));
            }

            final Array<MagicType> magicTypes = new Array<MagicType>();
            // Each created piece gets a random choice between horizontal and vertical.
            magicTypes.add(MagicType.horizontal, MagicType.vertical);

            int index = 0;
            for (final Element tile : findTiles) {
                final RunnableAction action = run(new Runnable() {
                    @Override
                    public void run() {
                        // A tile whose turn comes after the level has finished does nothing.
                        if (board.levelFinished) {
                            return;
                        }

                        // 减步数
                        controller.decrementMoves();

                        // 生成魔法
                        Map<String, String> props = new HashMap<String, String>();
                        props.put("elements", "@");
                        props.put("magics", magicTypes.random().code);
                        // The new element is created at the old tile's cell from a property map
                        // naming the element and the chosen magic code, and onCreated is called on
                        // it at once.
                        Element createdTile = controller.createElement(tile.posX, tile.posY, props);
                        createdTile.onCreated();

                        // 积分累算效果
                        controller.screen.scoreBoard.addScore(10000);
                        createdElements.add(GameUtils.collectLinked(createdTile));
                    }
                });
                // Tile i waits i×0.2 seconds, hides, is replaced and is then removed from its
                // parent. For example, the third tile (index 2) goes at 0.4 s.
                tile.addAction(sequence(delay(index * 0.2f), visible(false), action, Actions.removeActor()));
                index++;
            }

            // The group explosion waits for the last tile plus half a second. For example, 5 tiles
            // start at up to 0.8 s, and the explosion comes at 5×0.2+0.5 = 1.5 s.
            float time = findTiles.size() * 0.2f + 0.5f;
            controller.addAction(sequence(delay(time), run(new Runnable() {
                @Override
                public void run() {
                    // Nothing explodes if no tile was converted or the level finished in the
                    // meantime.
                    if (createdElements != null && createdElements.size() > 0 && !board.levelFinished) {
                        ExplodeInformation information = board.createMove(null, null, createdElements, true);
                        controller.resolveHandler.explode2(information);
                    }
                }
            })));
        }
    }

}
