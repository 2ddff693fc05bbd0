/*
 * Fires one pending same-colour bomb per execution. The bomb is taken from the front of
 * board.pendingCells and collectMatchingElements picks its targets. A lightning actor and a circle
 * effect are drawn from the bomb to each target. The bomb and its targets become one move, which
 * runs through ApplyActionRunnable after a delay. When no bomb is pending, the callback completes
 * directly; otherwise the callback is not called here. collectMatchingElements chooses the target
 * type: the type of the element stored in the bomb's SameMagic, if there is one; otherwise the
 * most frequent type among MagicElement cells; otherwise a random type from the level's element
 * chances.
 */
package app.match.effect;

import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;

import app.element.barrier.SameColorBomb;
import board.element.input.ElementFactory;
import game.magic.effect.SameMagic;
import app.match.level.model.ExplodeInformation;
import match3.game.board.ui.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import common.util.GameUtils;
import app.util.CellUtil;
import support.gdx.core.listener.ActionListener;
import app.ui2.AnimatedActor;
import app.util.AnimationManager;
import common.util.Logger;
import framework.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 触发闪电操作
 */
public class LightningStepAction extends ActionStep {

    public LightningStepAction(BoardGroup context) {
        super(context);
        this.priority = 140;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(LightningStepAction.class.getName());
        //触发闪电炸弹
        if (board.pendingCells.size() > 0) {
            // Removing the bomb from the front consumes it, so the next execution takes the next
            // pending bomb. The cast assumes every pending cell is a SameColorBomb.
            SameColorBomb sameColorBomb = (SameColorBomb) board.pendingCells.remove(0);
            sameColorBomb.state.marked = true;

            List<Element> toBeRemoved = collectMatchingElements(sameColorBomb, board.gridCells);

            List<List<Element>> associatedObjects = new ArrayList<List<Element>>();
            // The bomb is the first group of the move, and its targets follow.
            associatedObjects.add(GameUtils.singleList(sameColorBomb));

            float delay = 0f;
            if (toBeRemoved.size() > 0) {
                delay = 0.5f;
                SoundPlayer.play("sound.lightning");
                //创建闪电效果
                Vector2 srcPos = sameColorBomb.localToStageCoordinates(new Vector2(38f, 38f));
                Vector2 descPos = null;
                float degree;
                float dx, dy;
                for (Element element : toBeRemoved) {
                    descPos = element.localToStageCoordinates(new Vector2(38f, 38f));

                    // The angle is measured counter-clockwise from the positive x axis. Straight
                    // vertical and horizontal bolts are handled first, which also keeps dx from
                    // being zero in the division below.
                    degree = 180f;
                    if (descPos.x == srcPos.x) {
                        if (descPos.y >= srcPos.y) {
                            degree = 90f;
                        } else {
                            degree = -90f;
                        }
                    } else if (descPos.y == srcPos.y) {
                        if (descPos.x <= srcPos.x) {
                            degree = 180f;
                        } else {
                            degree = 0f;
                        }
                    } else {
                        dx = descPos.x - srcPos.x;
                        dy = descPos.y - srcPos.y;
                        // atan of |dy/dx| gives 0 to 90 degrees, and the branches below move it
                        // into the right quadrant. For example, a target one cell up and one cell
                        // left gives dx = -76 and dy = 76, so atan(1) = 45, and 180 - 45 = 135
                        // degrees.
                        degree = (float) Math.atan(Math.abs(dy / dx)) * MathUtils.radDeg;

                        // A target up and to the right keeps the first-quadrant angle unchanged.
                        if (descPos.x > srcPos.x) {
                            if (descPos.y > srcPos.y) {
                            } else {
                                degree = 360f - degree;
                            }
                        } else {
                            if (descPos.y > srcPos.y) {
                                degree = 180f - degree;
                            } else {
                                degree = 180f + degree;
                            }
                        }
                    }

                    // dx now holds the straight-line distance, which becomes the bolt's width. For
                    // example, a target two cells to the right gives 152.
                    dx = GameUtils.distance(srcPos.x, srcPos.y, descPos.x, descPos.y);

                    //取缓存的闪电动画，没有则按定义创建
                    AnimationManager animationManager = AnimationManager.getInstance();
                    // The animation is built once from its definition and then cached under the
                    // same name. A missing definition throws a RuntimeException.
                    Animation animation = animationManager.animations.get("game_lightningAnimation");
                    if (animation == null) {
                        AnimationManager.AnimationInfo info = animationManager.definitions.get("game_lightningAnimation");
                        if (info == null) {
                            String message = CellUtil.concat("Animation is not define,name=", "game_lightningAnimation");
                            throw new RuntimeException(message);
                        }
                        if (info.frames == null) {
                            // Frames are loaded only the first time and kept on the definition.
                            info.frames = animationManager.loadFrames(info);
                        }
                        float frameDuration = info.frameDuration;
                        TextureRegion[] frames = info.frames;
                        animation = new Animation<>(frameDuration, frames);
                        Animation.PlayMode playMode = info.playMode;
                        if (playMode != null) {
                            animation.setPlayMode(playMode);
                        }
                        animationManager.animations.put("game_lightningAnimation", animation);
                    }
                    AnimatedActor lightningActor = new AnimatedActor(animation, true);

                    // The bolt is 40 pixels high. Its origin sits at its left-middle point, so
                    // rotating it pivots around the bomb centre, and the y offset centres it on
                    // that point.
                    lightningActor.setSize(dx, 40f);
                    lightningActor.setOrigin(0, lightningActor.getHeight() / 2);
                    lightningActor.setPosition(srcPos.x, srcPos.y - lightningActor.getHeight() / 2);
                    lightningActor.setRotation(degree);
                    context.getStage().addActor(lightningActor);
                    // Each bolt stays for 1 second, fades out over 0.1 seconds and then removes
                    // itself from the stage.
                    lightningActor.addAction(
                            Actions.sequence(
                                    Actions.delay(1),
                                    Actions.alpha(0, 0.1f),
                                    Actions.removeActor()
                            ));
                    GameUtils.playEffect("game/lightningCircle", "explode", descPos.x, descPos.y, context.getStage());
                }

                //记录待隐藏的元素,先算后记录,标记效果要前置
                for (Element element : toBeRemoved) {
                    // Bombs among the targets take the lightning bomb's bonus before they are
                    // added to the move.
                    if (element.isBomb()) {
                        element.state.bonus = sameColorBomb.state.bonus;
                    }
                    associatedObjects.add(GameUtils.singleList(element));
                }
            }

            ExplodeInformation action = board.createMove(null, null, associatedObjects, true);
            // With targets, the explosion starts 0.5 seconds after the bolts appear, while they
            // are still visible; with no targets it runs with no delay. ApplyActionRunnable also
            // sets moveIndex to this step's priority.
            context.addAction(Actions.delay(delay, Actions.run(new ApplyActionRunnable(this, action))));
        } else {
            callback.onComplete(params);
        }
    }

    /**
     * Returns every cell inside the cursor bounds whose type equals the chosen target type,
     * scanned row by row from cursorY and column by column from cursorX. Returns an empty list
     * when no cell has that type.
     */
    public List<Element> collectMatchingElements(SameColorBomb sameColorBomb, Map<GridPoint2, Element> grid) {
        //准备消除元素列表
        ElementType targetElementType = null;
        SameMagic sameMagicEffect = (SameMagic) sameColorBomb.magic;
        sameColorBomb.state.marked = true;
        Element targetElement = sameMagicEffect.element;

        // With no stored target element, the type is chosen by counting cells.
        if (targetElement == null) {
            //遍历所有动物，最多的颜色加入消除列表
            int typeCount = 0;//某颜色数量

            //动物颜色出现次数
            Map<ElementType, Integer> colorReckon = new HashMap<ElementType, Integer>();
            for (int i = board.cursorY; i < board.boardHeight; i++) {
                for (int j = board.cursorX; j < board.boardWidth; j++) {
                    Element element = BoardState.findCell(grid, j, i);
                    // Only instances of app.element.barrier.MagicElement are counted. This is a
                    // different class from the imported game.board.element.MagicElement.
                    if (element != null && element instanceof app.element.barrier.MagicElement) {
                        Integer count = colorReckon.get(element.getType());
                        if (count == null) {
                            count = 0;
                        }
                        colorReckon.put(element.getType(), ++count);
                    }
                }
            }

            Set<ElementType> elementTypes = colorReckon.keySet();
            for (ElementType elementType : elementTypes) {
                Integer count = colorReckon.get(elementType);
                // The strict > keeps the first type that reaches the highest count. With ties such
                // as 5 red and 5 blue, the winner depends on HashMap iteration order.
                if (count > typeCount) {
                    typeCount = count;
                    targetElementType = elementType;
                }
            }

            // This is null only when no counted element exists.
            if (targetElementType == null) {
                //随机取一个颜色
                targetElementType = ElementFactory.randomElementType(board.levelData.getElementChance());
            }
        } else {

            //先全部合成魔术
            targetElementType = targetElement.getType();
            // When the target element carries magic, every same-code element in the bounds gets
            // that magic type before the scan below. onCreated runs after setMagic.
            MagicElement magicElement = targetElement.magic;
            if (magicElement != null) {
                MagicType targetElementMagicType = magicElement.getMagicType();

                List<Element> elements = board.controller.findByCodeIn(grid, targetElementType.code,
                        board.controller.board.cursorX, board.controller.board.boardWidth,
                        board.controller.board.cursorY, board.controller.board.boardHeight);
                if (elements.size() > 0) {
                    for (Element element : elements) {
                        MagicType targetMagicType = targetElementMagicType;
                        // Line magic is given to each element as horizontal or vertical at random,
                        // so a horizontal target can yield a mix of both.
                        if (targetElementMagicType == MagicType.horizontal || targetElementMagicType == MagicType.vertical) {
                            if (MathUtils.randomBoolean()) {
                                targetMagicType = MagicType.horizontal;
                            } else {
                                targetMagicType = MagicType.vertical;
                            }
                        }
                        element.setMagic(GameUtils.createMagic(targetMagicType));

                        element.onCreated();
                    }
                }
            }
        }

        int cursorX = board.cursorX;
        int boardWidth = board.boardWidth;
        int cursorY = board.cursorY;
        int boardHeight = board.boardHeight;

        List<Element> matchedElements = new ArrayList<Element>();

        Element element;
        // Elements changed above still match here, because the scan compares types, not magic.
        for (int i = cursorY; i < boardHeight; i++) {
            for (int j = cursorX; j < boardWidth; j++) {
                element = CellUtil.getElementAt(j, i, grid);
                if (element != null && (element.getType() == targetElementType)) {
                    matchedElements.add(element);
                }
            }
        }

        return matchedElements;
    }
}
