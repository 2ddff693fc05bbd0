/*
 * Walks each boss element that still has steps, and the linked children with steps of such heads,
 * along the board's move flow. It animates each trip and marks every non-boss element it crosses
 * for explosion. A walk stops before a chained or hardFrozen cell. An element whose walk ends on a
 * destination cell is shrunk away and unlinked; the others get gridPosition set so LinkSettleStep
 * can place them later. The step then explodes the crossed elements through the resolve handler,
 * notifies the hud when something moved but nothing explodes, or completes the callback when
 * nothing moved.
 */
package app.match.effect;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import game.board.element.Element;
import app.element.barrier.ChainedElement;
import app.element.barrier.MoveStepElement;
import app.element.barrier.TakeHomeElement;
import app.board.refill.PostDropHandlerChain;
import app.match.level.model.ExplodeInformation;
import app.match.level.model.MoveFlow;
import app.match.level.model.MoveFlowRegistry;
import app.stage.item.ItemStageTwo;
import match3.game.board.ui.BoardGroup;
import app.board.layers.RoadLayer;
import common.util.GameUtils;

public class BossCollectStep extends ActionStep {
    public RoadLayer board2;

    public BossCollectStep(BoardGroup group) {
        super(group);
        priority = 180;
        MoveFlowRegistry scanner = group.model.scanner;
        // The cast requires the group to be an ItemStageTwo; any other BoardGroup makes
        // construction fail with a ClassCastException.
        this.board2 = ((ItemStageTwo)group).itemPanel;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(BossCollectStep.class.getName());

        // 查找所有存活的bossStep元素
        List<Element> list = board.controller.findElements(board.gridCells, ElementType.boss.code, board.cursorX, board.boardWidth, board.cursorY, board.boardHeight);
        ArrayList<MoveStepElement> steps = new ArrayList<>();
        for (Element boss : list) {
            // Every boss-type element found is cast to MoveStepElement, so each element of that
            // type on the board has to be one.
            MoveStepElement step = (MoveStepElement)boss;
            // Children are reached only through a head that still has steps, so a child with steps
            // under a spent head is left out of this turn.
            if (step.steps > 0) {
                steps.add(step);
                // 如果有子元素，也加入
                if (step.linkedSteps != null && step.linkedSteps.size() > 0) {
                    for (MoveStepElement child : step.linkedSteps) {
                        if (child.steps > 0) {
                            steps.add(child);
                        }
                    }
                }
            }
        }
        boolean hasMove = false;
        List<List<Element>> explodeList = null;
        if (steps.size() > 0) {
            HashMap<MoveStepElement, ArrayList<GridPoint2>> moveMap = new HashMap<>();
            // 计算移动路径
            for (MoveStepElement step : steps) {
                // Each element tries up to its steps cells. For example, with steps = 3, a free
                // first flow cell and a ChainedElement on the second, the path gets one point and
                // then stops.
                int steps1 = step.steps;
                String key = step.cellKey;
                GridPoint2 point = new GridPoint2(step.posX, step.posY);
                ArrayList<GridPoint2> path = new ArrayList<>();
                // 计算移动的路径
                for (int i = 0; i < steps1; i++) {
                    boolean canMove = true;
                    // The flow is looked up by the element's cellKey and its current point.
                    // Because point advances to each accepted cell, the next lookup continues from
                    // there; when no flow is found, point stays put and only an attempt is used
                    // up.
                    MoveFlow move = board.scanner.getMoveFlow(key, point);
                    if (move != null && move.point != null) {
                        Element element = this.board.getCell(move.point.x, move.point.y);
                        // Chained elements and elements with a hardFrozen end the path before their
                        // cell. That cell is not entered.
                        if (element != null && (element instanceof ChainedElement || element.hardFrozen != null)) {
                            canMove = false;
                        }
                        if (canMove) {
                            path.add(move.point);
                            point = move.point;
                        } else {
                            break;
                        }
                    }
                }
                // Elements that could not enter a single cell are left out of moveMap, so they
                // neither animate nor set hasMove.
                if (path.size() > 0) {
                    moveMap.put(step, path);
                }
            }
            if (moveMap.size() > 0) {
                explodeList = new ArrayList<>();
                // 移动
                for (MoveStepElement step : moveMap.keySet()) {
                    List<GridPoint2> path = moveMap.get(step);
                    if (path != null && path.size() > 0) {
                        // 计算移动动画
                        ParallelAction move = Actions.sequence();
                        ParallelAction removeTile = Actions.sequence();
                        for (int i = 0; i < path.size(); i++) {
                            GridPoint2 p = path.get(i);
                            move.addAction(Actions.moveTo(p.x * 76.0f, p.y * 76.0f,
                                0.2f));
                            // decrementSteps runs once for each cell actually entered, so a walk
                            // cut short by a blocker spends fewer than the planned steps.
                            step.decrementSteps();
                            removeTile.addAction(Actions.sequence(Actions.run(new RemoveTileRunnable(this, step,
                                p)), Actions.delay(0.2f)));
                        }
                        // Only the final cell is checked. A destination there adds a 0.1 s shrink
                        // after the last move and a removal runnable after the last tile removal;
                        // the actor itself is removed after path.size() * 0.2 + 0.1 s, which is
                        // 0.7 s for three cells.
                        GridPoint2 p = path.get(path.size() - 1);
                        // 到达终点时缩小并移除
                        Element element = this.board.getCell(p.x, p.y);
                        if (element != null && element.type == ElementType.destination) {
                            move.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f)));
                            removeTile.addAction(Actions.run(new RemoveActorRunnable(this, step, p)));
                        }
                        step.addAction(move);
                        context.addAction(removeTile);
                        // 标记路径上的元素
                        for (GridPoint2 point : path) {
                            // Each crossed cell that is not a MoveStepElement is forced to explode
                            // and kept from nearby chick selection, and a TakeHomeElement also
                            // records this boss. Each cell goes in as its own one-element list, so
                            // explodeList stays empty when the path crossed only empty cells or
                            // boss elements.
                            Element element1 = this.board.getCell(point.x, point.y);
                            if (element1 != null && !(element1 instanceof MoveStepElement)) {
                                element1.state.forceExplode = true;
                                element1.state.cannotNearbySelectChickElement = true;
                                if (element1 instanceof TakeHomeElement) {
                                    element1.state.nearbyRelatedElements.add(step);
                                }
                                explodeList.add(GameUtils.toList(element1));
                            }
                        }
                        // 到达终点时解除链接
                        GridPoint2 lastPoint = path.get(path.size() - 1);
                        Element lastElement = this.board.getCell(lastPoint.x, lastPoint.y);
                        if (lastElement != null && lastElement.type == ElementType.destination) {
                            // A linked element unlinks before it leaves. A child drops out of its
                            // head's list; a head hands its list to its first child, points the
                            // remaining children at it and puts it on the board at that child's
                            // own position. An unlinked element just clears its cell.
                            if ((step.linkedSteps != null && step.linkedSteps.size() != 0) || step.linkedHead != null) {
                                // 从头元素的链表中移除
                                MoveStepElement head = step.linkedHead;
                                if (head != null) {
                                    if (head.linkedSteps != null) {
                                        head.linkedSteps.remove(step);
                                    }
                                    step.linkedHead = null;
                                } else {
                                    // 自身是头元素，第一个子元素成为新的头
                                    if (step.linkedSteps != null && step.linkedSteps.size() >= 0) {
                                        List<MoveStepElement> linkedSteps = step.linkedSteps;
                                        // 放到棋盘上
                                        MoveStepElement head2 = linkedSteps.remove(0);
                                        head2.linkedSteps = linkedSteps;
                                        head2.linkedHead = null;
                                        for (MoveStepElement child : linkedSteps) {
                                            child.linkedHead = head2;
                                        }
                                        this.board.putCell(head2.posX, head2.posY, head2);
                                    }
                                }
                            } else {
                                this.board.putCell(step.posX, step.posY, null);
                            }
                            // 延迟删除
                            step.addAction(Actions.delay(path.size() * 0.2f + 0.1f, Actions.removeActor()));
                        } else {
                            // 更新pos
                            // LinkSettleStep reads gridPosition later to place the element on its
                            // new cell.
                            step.gridPosition = path.get(path.size() - 1);
                        }
                        // hasMove is set for every element with a non-empty path, whether or not
                        // it reached a destination.
                        hasMove = true;
                    }
                }
            }
        }
        // explodeList is non-null once any element had a path, but it can still be empty, and then
        // the hud's notifyExplodeFinished is used instead. In these first two branches the
        // callback is not called here.
        if (explodeList != null && explodeList.size() > 0) {
            // explode
            ExplodeInformation explode = this.board.createMove(null, null, explodeList, true);
            this.context.resolveHandler.explode2(explode);
        } else if (hasMove) {
            ((PostDropHandlerChain)hud).notifyExplodeFinished();
        } else {
            // Reached only when no element could enter any cell.
            callback.onComplete(params);
        }
    }
}
