/*
 * Picks a camera position for the board view from the level's pass condition and, when one is
 * found, clears frozen, hard-frozen, lock and covering states before sliding the view there.
 * execute calls findTarget(true), which branches on the pass condition type. For takeHome, each
 * MoveStepElement is matched to a camera that covers it and the lowest index among those matches
 * wins. For bringDown, findTargetAt does the matching and the highest index wins; if no element is
 * inside a camera, the first element's drop path leads to a goal cell, and with no elements the
 * first camera holding a goal cell is used. For findGolds, fillJam/dropJam and findHiddenObjects,
 * the result is null while work remains in the cursor range; otherwise fallbackTarget is used, and
 * it may remove the first camera from level data. All of these rely on covers for the half-open
 * bounds test.
 */
package app.match.effect;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import game.board.element.Element;
import game.board.element.FloorTile;
import app.element.barrier.BringDownElement;
import app.element.barrier.GoldElement;
import app.element.barrier.MoveStepElement;
import app.level.parse.DropGraphBuilder;
import app.match.level.model.CameraTarget;
import app.match.level.model.GridBounds;
import app.match.level.model.GridTarget;
import app.match.level.model.TargetPair;
import match3.game.board.ui.BoardGroup;
import match3.game.board.ui.StepRunnable;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;

public class HintAction extends ActionStep {

    public HintAction(BoardGroup context) {
        super(context);
        // priority is the field inherited from ActionStep; this step sets 200, while the refresh
        // and lock-release steps set 40 and 30.
        priority = 200;
    }

    @Override
    public void execute(Map<String, Object> actionData, ActionListener listener) {
        Logger.log(HintAction.class.getName());

        // Passing true lets fallbackTarget remove the camera it returns from the level's list, so
        // on a board larger than 9x9 the next fallback call gets the following camera.
        CameraTarget cameraTarget = findTarget(true);

        if (cameraTarget != null) {
            //移动前清除所有元素上的爆炸效果
            for (int y0 = this.board.cursorY; y0 < this.board.boardHeight; y0++) {
                for (int x0 = this.board.cursorX; x0 < this.board.boardWidth; x0++) {
                    final Element element = this.board.getElement(x0, y0);
                    if (element != null) {
                        if (element.frozen != null) {
                            element.setFrozen(null);
                        }
                        if (element.hardFrozen != null) {
                            element.setHardFrozen(null);
                        }
                        if (element.lock != null) {
                            element.setLock(null);
                        }
                        if (element.covering != null) {
                            element.setCovering(null);
                        }
                    }
                }
            }
            // On this path the listener is never called here; completion goes through the
            // FinishRunnable, which StepRunnable wraps and slideContainerTo runs.
            FinishRunnable callback = new FinishRunnable(this);
            this.context.resetLayerVisibility();
            this.context.slideContainerTo(cameraTarget, new StepRunnable(this.context, callback));

        } else {
            // With no target, the step completes at once and passes actionData on unchanged.
            listener.onComplete(actionData);
        }
    }

    /**
     * For takeHome and bringDown, null comes back when the target pair is missing or completed,
     * the camera list is null or empty, or the chosen camera equals board.fallRule. For findGolds,
     * fillJam/dropJam and findHiddenObjects, a missing or completed target goes straight to
     * fallbackTarget. Any other pass condition type returns null. needToRemove only has an effect
     * inside fallbackTarget.
     */
    public CameraTarget findTarget(boolean needToRemove) {
        CameraTarget cameraTarget = null;
        if (PassConditionType.takeHome.equals(this.board.passCondition.getPassConditionType())) {
            TargetPair targetPair = this.board.levelData.getPassCondition().getTarget(PassConditionType.takeHome.type);
            // This empty branch leaves cameraTarget null, so the check below fails and the method
            // reaches the final return null.
            if (targetPair == null || targetPair.isCompleted() || this.board.levelData.getCameraTargets() == null || this.board.levelData.getCameraTargets().size() <= 0) {

            } else {
                // This search spans the whole grid, 0..sizeX by 0..sizeY, not the cursor range
                // used for clearing overlays.
                List<Element> list = this.board.controller.findElements(this.board.gridCells, MoveStepElement.class, 0, this.board.sizeX, 0, this.board.sizeY);
                // With no MoveStepElement on the grid, the first camera in the list is the target.
                if (list.size() <= 0) {
                    cameraTarget = this.board.levelData.getCameraTargets().get(0);
                } else {
                    //检测每个可移动块所在的摄像机位置
                    Map<Element, CameraTarget> all = new HashMap<Element, CameraTarget>();
                    // For each step element, all maps it to its chosen camera. Elements outside
                    // every camera are skipped, so all can stay empty and cameraTarget then stays
                    // null.
                    for (Element stepElement : list) {
                        int x = stepElement.posX;
                        int y = stepElement.posY;
                        List<CameraTarget> targetList = this.board.levelData.getCameraTargets();
                        //在范围内
                        List<CameraTarget> cameraTargets = new ArrayList<CameraTarget>();
                        // Covering cameras are collected in list order; the index tests below
                        // compare the first and last of them.
                        for (CameraTarget cameraTarget2 : targetList) {
                            if (covers(x, y, cameraTarget2)) {
                                cameraTargets.add(cameraTarget2);
                            }
                        }
                        if (cameraTargets.size() == 0) {
                            continue;
                        }
                        CameraTarget best = null;
                        if (cameraTargets.size() == 1) {
                            best = cameraTargets.get(0);
                        } else if (cameraTargets.size() == 2) {
                            CameraTarget cameraTarget0 = cameraTargets.get(0);
                            CameraTarget cameraTarget1 = cameraTargets.get(1);
                            // Two covering cameras count as neighbours only when their indices
                            // differ by exactly one: 3 and 4 pass, but 3 and 5 fall to the first
                            // camera.
                            if (cameraTarget1.index - cameraTarget0.index == cameraTargets.size() - 1) {
                                GridBounds b0 = this.board.getBounds(cameraTarget0);
                                GridBounds b1 = this.board.getBounds(cameraTarget1);
                                // b2 is the overlap of the two camera bounds. If either min
                                // exceeds its max, the bounds do not overlap, b2 becomes null and
                                // the first camera is kept.
                                GridBounds b2 = new GridBounds();
                                b2.minX = Math.max(b0.minX, b1.minX);
                                b2.maxX = Math.min(b0.maxX, b1.maxX);
                                b2.minY = Math.max(b0.minY, b1.minY);
                                b2.maxY = Math.min(b0.maxY, b1.maxY);
                                if (b2.minX > b2.maxX || b2.minY > b2.maxY) {
                                    b2 = null;
                                }
                                if (b2 != null) {
                                    //未越过重叠区域中心时保留第一个
                                    boolean keepFirst = true;
                                    // The first camera's moveToNextDirection decides which side of
                                    // the overlap centre keeps it. For bottom, with getCenterY()
                                    // returning 6, an element at y=7 keeps the first camera and
                                    // one at y=5 takes the second. A null or unlisted direction
                                    // leaves keepFirst true.
                                    if (cameraTarget0.moveToNextDirection != null) {
                                        if (cameraTarget0.moveToNextDirection == Direction.bottom) {
                                            keepFirst = y > b2.getCenterY();
                                        } else if (cameraTarget0.moveToNextDirection == Direction.top) {
                                            keepFirst = y < b2.getCenterY();
                                        } else if (cameraTarget0.moveToNextDirection == Direction.left) {
                                            keepFirst = x > b2.getCenterX();
                                        } else if (cameraTarget0.moveToNextDirection == Direction.right) {
                                            keepFirst = x < b2.getCenterX();
                                        } else if (cameraTarget0.moveToNextDirection == Direction.leftTop) {
                                            //左上
                                            keepFirst = x > b2.getCenterX() || y < b2.getCenterY();
                                        } else if (cameraTarget0.moveToNextDirection == Direction.rightTop) {
                                            //右上
                                            keepFirst = x < b2.getCenterX() || y < b2.getCenterY();
                                        } else if (cameraTarget0.moveToNextDirection == Direction.leftBottom) {
                                            //左底
                                            keepFirst = x > b2.getCenterX() || y > b2.getCenterY();
                                        } else if (cameraTarget0.moveToNextDirection == Direction.rightBottom) {
                                            //右下
                                            keepFirst = x < b2.getCenterX() || y > b2.getCenterY();
                                        }
                                    }
                                    if (keepFirst) {
                                        best = cameraTargets.get(0);
                                    } else {
                                        best = cameraTargets.get(1);
                                    }
                                } else {
                                    best = cameraTargets.get(0);
                                }
                            } else {
                                best = cameraTargets.get(0);
                            }
                        } else if (cameraTargets.size() > 2) {
                            // With three or more covering cameras, they must have consecutive
                            // indices: 2,3,4 passes because 4-2 equals 3-1. Otherwise best stays
                            // null and the first camera is used.
                            CameraTarget cameraTarget0 = cameraTargets.get(0);
                            CameraTarget cameraTarget1 = cameraTargets.get(cameraTargets.size() - 1);
                            boolean isContinue = cameraTarget1.index - cameraTarget0.index == cameraTargets.size() - 1;
                            if (isContinue) {
                                // The walk runs from the last covering camera back to the first.
                                // For each camera it checks the direction of the one before it and
                                // picks this camera when the element sits at least 5 cells inside
                                // the far edge (bottom/left) or 4 cells past the near edge
                                // (top/right). For bottom with maxY=12, y=7 passes (7 <= 7) and
                                // y=8 does not. At i=0 there is no predecessor, so nothing is
                                // picked there.
                                for (int i = cameraTargets.size() - 1; i >= 0; i--) {
                                    CameraTarget cameraTarget2 = cameraTargets.get(i);
                                    GridBounds b1 = this.board.getBounds(cameraTarget2);
                                    int minX = b1.minX;
                                    int maxX = b1.maxX;
                                    int minY = b1.minY;
                                    int maxY = b1.maxY;
                                    if (i >= 1) {
                                        CameraTarget next = cameraTargets.get(i - 1);
                                        if (next.moveToNextDirection != null) {
                                            if (next.moveToNextDirection == Direction.bottom) {
                                                //底部
                                                int le = maxY - 5;
                                                if (y <= le) {
                                                    best = cameraTarget2;
                                                    break;
                                                }
                                            } else if (next.moveToNextDirection == Direction.top) {
                                                //顶部
                                                int le = minY + 4;
                                                if (y >= le) {
                                                    best = cameraTarget2;
                                                    break;
                                                }
                                            } else if (next.moveToNextDirection == Direction.left) {
                                                //左部
                                                int le = maxX - 5;
                                                if (x <= le) {
                                                    best = cameraTarget2;
                                                    break;
                                                }
                                            } else if (next.moveToNextDirection == Direction.right) {
                                                //右部
                                                int le = minX + 4;
                                                if (x >= le) {
                                                    best = cameraTarget2;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // If no threshold matched, or the indices were not consecutive, the
                            // first covering camera is chosen.
                            if (best == null) {
                                best = cameraTargets.get(0);
                            }
                        }
                        if (best != null) {
                            all.put(stepElement, best);
                        }
                    }
                    //取最低索引的
                    if (all.size() > 0) {
                        // Sorting by ascending index puts the lowest-indexed camera chosen by any
                        // step element at position 0.
                        List<CameraTarget> tmp1 = new ArrayList<CameraTarget>(all.values());
                        Collections.sort(tmp1, new Comparator<CameraTarget>() {
                            @Override
                            public int compare(CameraTarget arg0, CameraTarget arg1) {
                                return arg0.index - arg1.index;
                            }
                        });
                        cameraTarget = tmp1.get(0);
                    }
                }
            }

            // A camera equal to board.fallRule is not returned, so control falls through to the
            // final return null.
            if (cameraTarget != null && !cameraTarget.equals(this.board.fallRule)) {
                return cameraTarget;
            }
        } else if (PassConditionType.bringDown.equals(this.board.passCondition.getPassConditionType())) {
            TargetPair targetPair =
                    this.board.levelData.getPassCondition().getTarget(PassConditionType.bringDown.type);
            if (targetPair == null || targetPair.isCompleted() || this.board.levelData.getCameraTargets() == null || this.board.levelData.getCameraTargets().size() <= 0) {

            } else {
                // Bring-down elements are searched over the whole grid, 0..sizeX by 0..sizeY.
                List<Element> list = this.board.controller.findElements(this.board.gridCells, BringDownElement.class, 0, this.board.sizeX, 0, this.board.sizeY);
                if (list.size() > 0) {
                    Map<Element, CameraTarget> all = new HashMap<Element, CameraTarget>();
                    for (Element moveDownElement : list) {
                        int x = moveDownElement.posX;
                        int y = moveDownElement.posY;
                        List<CameraTarget> cameraTargetList = this.board.levelData.getCameraTargets();
                        // findTargetAt uses margins of 3 and 2 rather than the 5 and 4 used in the
                        // takeHome branch, and it applies them to pairs as well.
                        CameraTarget best = findTargetAt(x, y, cameraTargetList);
                        if (best != null) {
                            all.put(moveDownElement, best);
                        }
                    }
                    if (all.size() > 0) {
                        //取最大索引
                        List<CameraTarget> tmp7 = new ArrayList<CameraTarget>(all.values());
                        // The comparator sorts descending by index, so tmp7.get(0) is the
                        // highest-indexed camera that holds a bring-down element.
                        Collections.sort(tmp7, new Comparator<CameraTarget>() {
                            @Override
                            public int compare(CameraTarget arg0, CameraTarget arg1) {
                                return arg1.index - arg0.index;
                            }
                        });
                        cameraTarget = tmp7.get(0);
                    } else {

                        // This branch is reached when bring-down elements exist but none lies
                        // inside any camera; list.size() is at least 1 here.
                        System.out.print("checkMoveLinesByBringDown() - list.size()=" + list.size());
                        //下落块都不在摄像机范围内 则沿第一个下落块的下落路径寻找目标格子
                        {
                            Element moveDownElement = list.get(0);
                            List<CameraTarget> cameraTargetList = this.board.levelData.getCameraTargets();
                            //取路径上第一个在摄像机范围内的目标格子
                            GridPoint2 goalPoint = null;
                            // The path starts at the first element returned by findElements and is
                            // built with board.gravityRule. The first point on it that is tagged
                            // as a goal cell and lies inside some camera becomes goalPoint.
                            List<GridPoint2> input = DropGraphBuilder.buildPath(new GridPoint2(moveDownElement.posX, moveDownElement.posY), this.board.gravityRule,this.board);
                            for (GridPoint2 point : input) {
                                GridTarget gridTarget = this.board.gridInfo.findTarget(point.x, point.y);
                                if (gridTarget != null) {
                                    List<String> tags = gridTarget.tags;
                                    if (tags != null && tags.contains(ElementType.goal.code)) {
                                        //在范围内
                                        boolean isIn = false;
                                        for (CameraTarget cameraTarget2 : cameraTargetList) {
                                            if (covers(point.x, point.y, cameraTarget2)) {
                                                isIn = true;
                                            }
                                        }
                                        if (isIn) {
                                            goalPoint = point;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (goalPoint != null) {
                                // If no such goal point exists, cameraTarget stays null and the
                                // method returns null.
                                cameraTarget = findTargetAt(goalPoint.x, goalPoint.y, cameraTargetList);
                            }
                        }
                    }
                } else {
                    //没有下落块 则寻找含有目标格子的摄像机位置
                    for (CameraTarget cameraTarget2 : this.board.levelData.getCameraTargets()) {
                        // Bounds are scanned with exclusive maxX and maxY, matching covers. The
                        // first camera in list order that holds any goal-tagged cell wins; hasGoal
                        // ends both loops.
                        GridBounds b1 = this.board.getBounds(cameraTarget2);
                        boolean hasGoal = false;
                        for (int y = b1.minY; y < b1.maxY && !hasGoal; y++) {
                            for (int x = b1.minX; x < b1.maxX; x++) {
                                GridTarget gridTarget = this.board.gridInfo.findTarget(x, y);
                                if (gridTarget != null) {
                                    List<String> tags = gridTarget.tags;
                                    if (tags != null && tags.contains(ElementType.goal.code)) {
                                        hasGoal = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (hasGoal) {
                            cameraTarget = cameraTarget2;
                            break;
                        }
                    }
                }
            }

            // As in the takeHome branch, a result equal to board.fallRule is dropped.
            if (cameraTarget != null && !cameraTarget.equals(this.board.fallRule)) {
                return cameraTarget;
            }
        } else if (PassConditionType.findGolds.equals(this.board.passCondition.getPassConditionType())) {
            TargetPair targetPair =
                    this.board.levelData.getPassCondition().getTarget(PassConditionType.findGolds.type);
            // A missing or completed target skips the scan and goes to fallbackTarget.
            if (targetPair == null || targetPair.isCompleted()) {

            } else {
                //判断是否有金币存在
                for (int y = this.board.cursorY; y < this.board.boardHeight; y++) {
                    for (int x = this.board.cursorX; x < this.board.boardWidth; x++) {
                        Element element = this.board.getElement(x, y);
                        if (element == null) {
                            continue;
                        }
                        // One GoldElement anywhere in the cursor range is enough to return null,
                        // so execute completes without moving the camera.
                        if (element instanceof GoldElement) {
                            //存在金币
                            return null;
                        }
                    }
                }
            }
            // Reached when the target is missing or completed, or when no gold remains in the
            // cursor range.
            return fallbackTarget(
                    needToRemove);
        } else if (PassConditionType.fillJam.equals(this.board.passCondition.getPassConditionType()) || PassConditionType.dropJam.equals(this.board.passCondition.getPassConditionType())) {
            // The fillJam target is looked up first; the dropJam target is used only when no
            // fillJam target exists.
            TargetPair targetPair =
                    this.board.levelData.getPassCondition().getTarget(PassConditionType.fillJam.type);
            if (targetPair == null) {
                targetPair = this.board.levelData.getPassCondition().getTarget(PassConditionType.dropJam.type);
            }
            if (targetPair == null || targetPair.isCompleted()) {

            } else {
                //判断是否有空缺格子存在
                for (int y = this.board.cursorY; y < this.board.boardHeight; y++) {
                    for (int x = this.board.cursorX; x < this.board.boardWidth; x++) {
                        FloorTile tile = this.board.getNode(x, y);
                        if (tile == null) {
                            continue;
                        }
                        // A non-blank tile with no actor on it counts as a gap, and one gap makes
                        // the method return null. Blank tiles and cells with no tile are ignored.
                        if (!tile.isBlank) {
                            //非空白格子
                            if (this.board.getActorAt(x, y) == null) {
                                //存在空缺
                                return null;
                            }
                        }
                    }
                }
            }
            return fallbackTarget(
                    needToRemove);
        } else if (PassConditionType.findHiddenObjects.equals(this.board.passCondition.getPassConditionType())) {
            TargetPair targetPair =
                    this.board.levelData.getPassCondition().getTarget(PassConditionType.findHiddenObjects.type);
            if (targetPair == null || targetPair.isCompleted()) {

            } else {
                //判断是否有隐藏物体存在
                for (int y = this.board.cursorY; y < this.board.boardHeight; y++) {
                    for (int x = this.board.cursorX; x < this.board.boardWidth; x++) {
                        // Any hidden object left in the cursor range returns null; only a board
                        // without one goes to the fallback.
                        if (this.board.getHiddenObject(x, y) != null) {
                            return null;
                        }
                    }
                }
            }
            return fallbackTarget(
                    needToRemove);
        }

        // Reached by pass condition types not handled above, and by takeHome or bringDown results
        // that were null or equal to fallRule.
        return null;
    }

    /**
     * Collects the cameras that cover (x, y). It returns null when none does and the only one when
     * there is one. For two or more cameras with consecutive indices, it walks back from the last,
     * using the predecessor's direction with margins of 3 and 2. Example: cameras 5 and 6, camera
     * 5 pointing bottom, camera 6 with maxY=10: y=7 picks camera 6 (7 <= 7), while y=8 falls to
     * camera 5.
     */
    public final CameraTarget findTargetAt(int x, int y, List<CameraTarget> cameraTargetList) {
        List<CameraTarget> cameraTargets = new ArrayList<CameraTarget>();
        for (CameraTarget cameraTarget2 : cameraTargetList) {
            if (covers(x, y, cameraTarget2)) {
                cameraTargets.add(cameraTarget2);
            }
        }
        if (cameraTargets.size() == 0) {
            return null;
        }
        if (cameraTargets.size() == 1) {
            return cameraTargets.get(0);
        } else if (cameraTargets.size() >= 2) {
            CameraTarget cameraTarget0 = cameraTargets.get(0);
            CameraTarget cameraTarget1 = cameraTargets.get(cameraTargets.size() - 1);
            boolean isContinue = cameraTarget1.index - cameraTarget0.index == cameraTargets.size() - 1;
            if (isContinue) {
                for (int i = cameraTargets.size() - 1; i >= 0; i--) {
                    CameraTarget cameraTarget2 = cameraTargets.get(i);
                    GridBounds b1 = this.board.getBounds(
                            cameraTarget2);
                    int minX = b1.minX;
                    int maxX = b1.maxX;
                    int minY = b1.minY;
                    int maxY = b1.maxY;
                    if (i >= 1) {
                        CameraTarget cameraTarget3 = cameraTargets.get(i - 1);
                        if (cameraTarget3.moveToNextDirection != null) {
                            if (cameraTarget3.moveToNextDirection == Direction.bottom) {
                                //底部
                                int le = maxY - 3;
                                if (y <= le) {
                                    return cameraTarget2;
                                }
                            } else if (cameraTarget3.moveToNextDirection == Direction.top) {
                                //顶部
                                int le = minY + 2;
                                if (y >= le) {
                                    return cameraTarget2;
                                }
                            } else if (cameraTarget3.moveToNextDirection == Direction.left) {
                                //左部
                                int le = maxX - 3;
                                if (x <= le) {
                                    return cameraTarget2;
                                }
                            } else if (cameraTarget3.moveToNextDirection == Direction.right) {
                                //右部
                                int le = minX + 2;
                                if (x >= le) {
                                    return cameraTarget2;
                                }
                            }
                        }
                    }
                }
            }

            return cameraTargets.get(0);
        }
        return null;
    }

    /**
     * Boards of at most 9x9 in both dimensions get null. If either dimension exceeds 9, the first
     * camera is returned, for example with sizeX=10 and sizeY=9. When needToRemove is true, that
     * camera is also removed from the list getCameraTargets returns, and this changes what later
     * calls see.
     */
    public final CameraTarget fallbackTarget(boolean needToRemove) {
        //棋盘大于9x9时 取第一个摄像机位置
        List<CameraTarget> cameraTargetList = this.board.levelData.getCameraTargets();
        CameraTarget cameraTarget = null;
        if (this.board.sizeX <= 9 && this.board.sizeY <= 9) {
        } else {
            if (cameraTargetList != null && cameraTargetList.size() > 0) {
                CameraTarget target2 = this.board.levelData.getCameraTargets().get(0);
                cameraTarget = target2;
                if (needToRemove) {
                    this.board.levelData.getCameraTargets().remove(0);
                }
            }
        }
        return cameraTarget;
    }

    /**
     * Bounds are half-open, inclusive at min and exclusive at max: with minX=0 and maxX=9, x=8 is
     * covered and x=9 is not.
     */
    public final boolean covers(int x, int y, CameraTarget cameraTarget) {
        GridBounds b1 = this.board.getBounds(cameraTarget);
        int minX = b1.minX;
        int maxX = b1.maxX;
        int minY = b1.minY;
        int maxY = b1.maxY;

        return x >= minX && x < maxX && y >= minY && y < maxY;
    }

}
