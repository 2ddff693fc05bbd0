/*
 * Finds the first boss element, or linked child, that has steps left and a ChainedElement on its
 * next flow cell. It nudges that element 20 px toward the cell and back, plays a sound and spends
 * one step, and after 0.2 s HintApplyTask explodes the chained element. At most one pair acts per
 * call. When no pair exists the callback completes at once; otherwise it is not called here.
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
import app.element.barrier.ChainedElement;
import app.element.barrier.MoveStepElement;
import app.match.level.model.MoveFlow;
import app.match.level.model.MoveFlowRegistry;
import match3.game.board.ui.BoardGroup;
import common.util.GameUtils;

public class ComboHintStep extends ActionStep {

    public ComboHintStep(BoardGroup group) {
        super(group);
        priority = 185;
        MoveFlowRegistry scanner = group.model.scanner;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(ComboHintStep.class.getName());

        // 查找所有存活的bossStep元素
        List<Element> list = board.controller.findElements(board.gridCells, ElementType.boss.code, board.cursorX, board.boardWidth, board.cursorY, board.boardHeight);
        HintPair hintPair = null;
        for (Element boss : list) {
            MoveStepElement step = (MoveStepElement)boss;
            // The head is tried first. Its children are searched even when the head itself has no
            // steps left, and the first match in either breaks out of the outer loop.
            if (step.steps > 0) {
                Element target = findTargetFor(step);
                if (target != null) {
                    hintPair = new HintPair(step, target);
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
                            hintPair = new HintPair(child, target2);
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
        if (hintPair != null) {
            // bubble
            MoveStepElement bubble = hintPair.bubble;
            Element target = hintPair.target;

            // 朝目标方向来回移动
            Vector2 offset = new Vector2();
            // A direction is set only for a target in the same row or column; in any other
            // placement the offset stays (0, 0) and the nudge does not move the bubble. For
            // example, a bubble at (4,2) with its target at (3,2) gives (-20, 0).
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
            bubble.decrementSteps();
            SequenceAction action = Actions.sequence(Actions.moveBy(offset.x, offset.y, 0.2f), Actions.moveBy(-offset.x, -offset.y, 0.2f));
            bubble.addAction(action);

            ArrayList<Object> explodeList = new ArrayList<>();
            explodeList.add(GameUtils.toList(hintPair.target));
            // The 0.2 s delay matches the outward half of the nudge, so the explosion starts as
            // the bubble turns back.
            context.addAction(Actions.delay(0.2f, Actions.run(new HintApplyTask(this, explodeList))));
        } else {
            callback.onComplete(params);
        }
    }

    /**
     * Looks exactly one flow cell ahead, using the element's cellKey and its current cell. Returns
     * null when no flow exists or when that cell is empty or not chained.
     */
    public final Element findTargetFor(MoveStepElement bossStep) {
        String key = bossStep.cellKey;
        GridPoint2 point = new GridPoint2(bossStep.posX, bossStep.posY);

        MoveFlow move = board.scanner.getMoveFlow(key, point);
        if (move != null && move.point != null) {
            Element element0 = board.getCell(move.point.x, move.point.y);
            if (element0 != null && element0 instanceof ChainedElement) {
                return element0;
            }
        }
        return null;
    }

    /**
     * Non-static inner class pairing the acting element with the chained cell it points at.
     */
    public class HintPair {
        public MoveStepElement bubble;
        public Element target;

        public HintPair(MoveStepElement bubble, Element target) {
            this.bubble = bubble;
            this.target = target;
        }
    }
}
