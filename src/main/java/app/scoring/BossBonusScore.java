/*
 * Adds a bonus, never below 100, to move-step elements, and the bonus grows as the boss move paths
 * get shorter. countBosses sums the hops along the move flow of every boss-coded element. The
 * first call to scoreWithMagic or scoreTile stores that sum in bossCount and sets counted. After
 * that, computeBonus compares a fresh sum with that first snapshot. Elements carrying onceGrid
 * magic get no bonus.
 */
package app.scoring;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;
import app.element.barrier.MoveStepElement;
import app.match.level.model.MoveFlow;
import app.match.level.model.MoveFlowRegistry;

import java.util.List;

public class BossBonusScore extends MoveScorer {

    /**
     * Path-step total taken at the first scoring call; it stays zero until counted is set.
     */
    public int bossCount;

    public boolean counted = false;

    public BossBonusScore(BoardState board) {
        super(board);
    }

    public final int countBosses() {
        int num = 0;
        List<Element> e = board.controller.findByCodeIn(board.gridCells, ElementType.boss.code, 0, board.sizeX, 0, board.boardHeight);
        for (Element element : e) {
            GridPoint2 point = new GridPoint2(element.posX, element.posY);
            GridPoint2 next = null;
            MoveStepElement step = (MoveStepElement) element;
            // Each hop looks up the flow at the previous flow's point, keyed by the element's
            // cellKey, and stops when no flow is registered there.
            MoveFlow flow = board.scanner.getMoveFlow(step.cellKey, point);
            // 沿移动路径逐格计数
            while (flow != null) {
                num++;
                next = flow.point;
                flow = board.scanner.getMoveFlow(step.cellKey, next);
            }
        }
        return num;
    }

    public int computeBonus() {
        int cellCount = countBosses();
        // The ratio of the first total to the current one, floored at 5; with no steps left it is
        // 5 directly. Example: 12 first and 2 now gives 6, so 6*5*4 = 120; 12 and 4 gives 3,
        // raised to 5, so 100.
        double val = cellCount == 0 ? 5 : (double) this.bossCount * 1 / cellCount;
        if (val < 5) {
            val = 5;
        }
        return (int) (val * 5 * 4.0);
    }

    public boolean isBossTarget(Element element) {
        MagicElement mag = element.magic;
        if (mag != null && mag.getMagicType() == MagicType.onceGrid) return false;
        if (element instanceof MoveStepElement) return true;
        return false;
    }

    @Override
    public int scoreWithMagic(Element element) {
        if (!counted) {
            this.bossCount = countBosses();
            MoveFlowRegistry scanner = board.scanner;
            counted = true;
        }
        int score = super.scoreWithMagic(element);
        if (isBossTarget(element)) {
            score += computeBonus();
        }
        return score;
    }

    @Override
    public int scoreTile(Element element) {
        if (!counted) {
            this.bossCount = countBosses();
            MoveFlowRegistry scanner = board.scanner;
            counted = true;
        }
        int score = baseScore(element);
        if (isBossTarget(element)) {
            score += computeBonus();
        }
        return score;
    }
}
