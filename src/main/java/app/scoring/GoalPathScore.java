/*
 * Adds flat bonuses for elements close to a goal. isNearGoal gives 100 when the element is next to
 * a goal or on a goal's drop path, and a BringDownElement whose refreshLabels returns false gets
 * 400. isNearGoal reads the gravity layout kept as boardState, DropGraphBuilder paths and the
 * level's elements layer. scoreWithMagic and scoreTile differ only in their base score.
 */
package app.scoring;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;
import app.element.barrier.BringDownElement;
import app.level.parse.DropGraphBuilder;
import app.match.level.model.DropGrid;
import app.match.level.model.GridLayout;
import app.match.level.model.GridTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GoalPathScore extends MoveScorer {

    public GridLayout boardState;

    public GoalPathScore(BoardState board) {
        super(board);
        this.boardState = board.gravityRule;
    }

    public boolean isNearGoal(Element element) {
        // BringDownElement and onceGrid magic never count as near a goal; BringDownElement is
        // scored separately below.
        if (element instanceof BringDownElement) return false;
        MagicElement mag = element.magic;
        if (mag != null && mag.getMagicType() == MagicType.onceGrid) return false;
        List<Element> goals = board.controller.findByCode(ElementType.goal.code);
        // This fallback scans from cursorX and cursorY to boardWidth and boardHeight, and succeeds
        // only when the element stands on a target tagged with the goal code.
        if (goals.size() <= 0) {
            // 没有目标元素时,按标记了目标的格子判断
            for (int por = board.cursorY; por < board.boardHeight; por++) {
                for (int pox = board.cursorX; pox < board.boardWidth; pox++) {
                    GridTarget target = board.gridInfo.findTarget(pox, por);
                    if (target != null && target.tags != null && target.tags.contains(ElementType.goal.code)) {
                        if (element.posX == target.x && element.posY == target.y)
                            return true;
                    }
                }
            }
            return false;
        }
        GridPoint2 start = new GridPoint2(element.posX, element.posY);
        for (Element en : goals) {
            // Goals at positions where gridInfo.hasPoint is true are skipped.
            if (!board.gridInfo.hasPoint(en.posX, en.posY)) {
                GridPoint2 goalPos = DropGraphBuilder.nextPoint(new GridPoint2(en.posX, en.posY), boardState, board);
                // With no next drop point, the element counts when it is the first key found in
                // nextPoints, or in prevPoints, whose value is the goal's position.
                if (goalPos == null) {
                    GridPoint2 near1 = null, near2 = null;
                    final GridPoint2 target = new GridPoint2(en.posX, en.posY);
                    final Map<GridPoint2, GridPoint2> m1 = boardState.nextPoints;
                    new ArrayList<GridPoint2>();
                    Iterator<GridPoint2> keys = m1.keySet().iterator();
                    while (keys.hasNext()) {
                        GridPoint2 key = keys.next();
                        if (m1.get(key).equals(target)) {
                            near1 = key;
                            break;
                        }
                    }
                    GridPoint2 target1 = new GridPoint2(en.posX, en.posY);
                    keys = boardState.prevPoints.keySet().iterator();
                    while (keys.hasNext()) {
                        GridPoint2 key = keys.next();
                        if (boardState.prevPoints.get(key).equals(target1)) {
                            near2 = key;
                            break;
                        }
                    }
                    if (near1 != null && near1.equals(start))
                        return true;
                    if (near2 != null && near2.equals(start))
                        return true;
                } else {
                    // Otherwise the element counts when its position lies on the path built from
                    // the goal.
                    List<GridPoint2> points = DropGraphBuilder.buildPath(new GridPoint2(en.posX, en.posY), boardState, board);
                    if (((ArrayList) points).contains(start)) {
                        GridPoint2 lower = null;
                        List<DropGrid> grids = boardState.dropGridLists.get(start);
                        if (grids != null) {
                            // The first non-portal drop grid at the element's position whose
                            // elements layer is set and not blank is taken as the cell below.
                            for (DropGrid grid : grids) {
                                if (!grid.isPortal) {
                                    String bottomType = board.levelData.getLayerValue(grid.posX, grid.posY, "elements");
                                    if (bottomType != null && !ElementType.blank.code.equals(bottomType)) {
                                        lower = new GridPoint2(grid.posX, grid.posY);
                                        break;
                                    }
                                }
                            }
                        }
                        // If that cell below is a gridInfo point, the loop moves on to the next
                        // goal instead of returning true.
                        if (lower != null && board.gridInfo.hasPoint(lower.x, lower.y))
                            continue;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int scoreWithMagic(Element element) {
        int score = super.scoreWithMagic(element);
        // The two bonuses never stack, since isNearGoal is false for every BringDownElement.
        if (isNearGoal(element)) {
            score += 100;
        }
        if (element instanceof BringDownElement) {
            if (!element.refreshLabels()) {
                score += 400;
            }
        }
        return score;
    }

    @Override
    public int scoreTile(Element element) {
        // Same bonuses as scoreWithMagic, but starting from baseScore.
        int score = baseScore(element);
        if (isNearGoal(element)) {
            score += 100;
        }
        if (element instanceof BringDownElement) {
            if (!element.refreshLabels()) {
                score += 400;
            }
        }
        return score;
    }
}
