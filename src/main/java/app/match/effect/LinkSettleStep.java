/*
 * Places boss elements that BossCollectStep left with a gridPosition onto their new cells. Each
 * one is first detached from its chain or its old cell. It is then either put on the board at the
 * target cell or, when that cell already holds a MoveStepElement, appended to that element's chain
 * and made untouchable. gridPosition is cleared as it is used, and the callback always completes.
 */
package app.match.effect;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import game.board.element.Element;
import app.element.barrier.MoveStepElement;
import match3.game.board.ui.BoardGroup;

public class LinkSettleStep extends ActionStep {

    public LinkSettleStep(BoardGroup board) {
        super(board);
        priority = 15;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(LinkSettleStep.class.getName());

        // 查找有停靠位置的boss元素
        List<Element> elements = this.board.controller.findElements(this.board.gridCells, ElementType.boss.code, this.board
            .cursorX, this.board.boardWidth, this.board.cursorY, this.board.boardHeight);
        // Children are checked only under heads that have a gridPosition themselves, so a pending
        // child of a head that stayed put is not settled here.
        List<MoveStepElement> bossList = new ArrayList<MoveStepElement>();
        for (Element ele : elements) {
            MoveStepElement boss = (MoveStepElement) ele;
            if (boss.gridPosition != null) {
                bossList.add(boss);
                if (boss.linkedSteps != null && boss.linkedSteps.size() > 0) {
                    for (MoveStepElement child : boss.linkedSteps) {
                        if (child.gridPosition != null) {
                            bossList.add(child);
                        }
                    }
                }
            }
        }
        if (bossList.size() > 0) {
            while (bossList.size() > 0) {
                MoveStepElement boss = bossList.remove(0);
                GridPoint2 gridPosition = boss.gridPosition;
                // The target cell is read before any putCell below, so it shows the board as it
                // was before this element was detached.
                Element element1 = this.board.getCell(gridPosition.x, gridPosition.y);
                if ((boss.linkedSteps != null && boss.linkedSteps.size() != 0) || boss.linkedHead != null) {
                    if (boss.linkedHead != null) {
                        // 解除头的引用
                        List<MoveStepElement> linkedSteps = boss.linkedHead.linkedSteps;
                        if (linkedSteps != null) {
                            linkedSteps.remove(boss);
                        }
                        boss.linkedHead = null;
                    } else {
                        // 自身是头元素，第一个子元素成为新的头
                        List<MoveStepElement> linkedSteps2 = boss.linkedSteps;
                        // A head passes its child list to the first child, which is put on the
                        // board at that child's own position and becomes head of the rest.
                        if (linkedSteps2 != null && linkedSteps2.size() > 0) {
                            // 放到棋盘上
                            MoveStepElement newHead = linkedSteps2.remove(0);
                            newHead.linkedSteps = linkedSteps2;
                            newHead.linkedHead = null;
                            for (MoveStepElement child : linkedSteps2) {
                                child.linkedHead = newHead;
                            }
                            this.board.putCell(newHead.posX, newHead.posY, newHead);
                        }
                    }
                } else {
                    // 没有链接：从原位置移除自身
                    this.board.putCell(boss.posX, boss.posY, null);
                }
                // 顺便清空自己
                boss.linkedSteps = null;
                // Together with the line above, this drops every old link, so the list handed to a
                // new head is no longer shared with this element.
                boss.linkedHead = null;
                // 出现在停靠位置
                boss.setTouchable(Touchable.enabled);
                // posX and posY change only after the detach steps, because putCell(boss.posX,
                // boss.posY, null) above must clear the old cell and not the target.
                int targetCellX = boss.posX = gridPosition.x;
                int targetCellY = boss.posY = gridPosition.y;
                boss.gridPosition = null;
                // 添加到父亲上，不能简单使用putCell
                if(element1 != null && element1 instanceof MoveStepElement) {
                    MoveStepElement parent = (MoveStepElement) element1;
                    if (parent.linkedSteps == null) {
                        parent.linkedSteps = new ArrayList<MoveStepElement>();
                    }
                    if (parent.linkedSteps.contains(boss) == false) {
                        parent.linkedSteps.add(boss);
                        boss.linkedHead = parent;
                    }
                    boss.setTouchable(Touchable.disabled);
                } else {
                    this.board.putCell(targetCellX, targetCellY, boss);
                }
            }
            // Both branches complete the callback; an empty list just skips the settling work.
            callback.onComplete(params);
        } else {
            callback.onComplete(params);
        }
    }
}
