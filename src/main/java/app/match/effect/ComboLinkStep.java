/*
 * Picks the first boss element, or linked child, that has steps left and a hardFrozen element on
 * its next flow cell. It nudges that element 20 px toward the cell and back with a sound and
 * spends one of its steps. After 0.2 s a LinkApplyTask explodes the target through the resolve
 * handler, and on that path the callback is left uncalled. With no such pair the callback
 * completes immediately, and only the first pair found acts on each call.
 */
package app.match.effect;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import framework.util.SoundPlayer;
import game.board.element.Element;
import app.element.barrier.MoveStepElement;
import app.match.level.model.MoveFlow;
import app.match.level.model.MoveFlowRegistry;
import match3.game.board.ui.BoardGroup;
import common.util.GameUtils;

/**
 * Like ComboHintStep, but the target is the next flow cell holding a hardFrozen. The target is also
 * kept from nearby chick selection.
 */
public class ComboLinkStep extends ActionStep {

    public ComboLinkStep(BoardGroup group) {
        super(group);
        priority = 187;
        MoveFlowRegistry scanner = group.model.scanner;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(ComboLinkStep.class.getName());

        // 查找所有存活的bossStep元素
        List<Element> list = board.controller.findElements(board.gridCells, ElementType.boss.code, board.cursorX, board.boardWidth, board.cursorY, board.boardHeight);
        LinkPair linkPair = null;
        for (Element boss : list) {
            MoveStepElement step = (MoveStepElement)boss;
            // Children are searched whenever the head has any, even if the head has no steps left.
            // A found pair ends both loops through the find flag.
            if (step.steps > 0) {
                Element target = findTargetFor(step);
                if (target != null) {
                    linkPair = new LinkPair(step, target);
                    break;
                }
            }
            // 检查子元素
            if (step.linkedSteps != null && step.linkedSteps.size() > 0) {
                boolean find = false;
                for (MoveStepElement child : step.linkedSteps) {
                    if (child.steps > 0) {
                        Element target2 = findTargetFor(child);
                        if (target2 != null) {
                            linkPair = new LinkPair(child, target2);
                            find = true;
                            break;
                        }
                    }
                }
                if (find) {
                    break;
                }
            }
        }
        if (linkPair != null) {
            // bubble
            MoveStepElement bubble = linkPair.bubble;
            Element target = linkPair.target;

            // 朝目标方向来回移动
            Vector2 offset = new Vector2();
            // Only targets in the same row or column get a direction; otherwise the offset stays
            // (0, 0). For example, a bubble at (1,5) with its target at (1,6) gives (0, 20).
            if (target.posY == bubble.posY) {
                if (target.posX < bubble.posX) {
                    offset.set(-20f, 0);
                } else {
                    offset.set(20f, 0);
                }
            } else if (target.posX == bubble.posX) {
                if (target.posY < bubble.posY) {
                    offset.set(0, -20f);
                } else {
                    offset.set(0, 20f);
                }
            }
            SoundPlayer.play("sound.combo.1");
            // The step is spent as soon as the nudge starts, before the target explodes.
            bubble.decrementSteps();
            SequenceAction action = Actions.sequence(Actions.moveBy(offset.x, offset.y, 0.2f), Actions.moveBy(-offset.x, -offset.y, 0.2f));
            bubble.addAction(action);
            ArrayList<Object> explodeList = new ArrayList<>();
            // Set before the delayed explosion, so the flag is already on the target when
            // LinkApplyTask runs.
            linkPair.target.state.cannotNearbySelectChickElement = true;
            explodeList.add(GameUtils.toList(linkPair.target));
            // The delay equals the 0.2 s of the outward move.
            context.addAction(Actions.delay(0.2f, Actions.run(new LinkApplyTask(this, explodeList))));
        } else {
            callback.onComplete(params);
        }
    }

    /**
     * Looks one flow cell ahead only. Returns null unless that cell has a hardFrozen.
     */
    public final Element findTargetFor(MoveStepElement bossStep) {
        // The lookup key is the element's cellKey, and the start point is its current cell.
        String key = bossStep.cellKey;
        GridPoint2 point = new GridPoint2(bossStep.posX, bossStep.posY);

        MoveFlow move = board.scanner.getMoveFlow(key, point);
        if (move != null && move.point != null) {
            Element element0 = board.getCell(move.point.x, move.point.y);
            if (element0 != null && element0.hardFrozen != null) {
                return element0;
            }
        }
        return null;
    }

    /**
     * Non-static inner class holding the element that acts and the hardFrozen element it acts on.
     */
    public class LinkPair {
        public MoveStepElement bubble;
        public Element target;

        public LinkPair(MoveStepElement bubble, Element target) {
            this.bubble = bubble;
            this.target = target;
        }
    }
}
