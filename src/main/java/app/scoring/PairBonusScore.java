/*
 * Adds a bonus to elements standing where the board has both a mark and an actor, and the bonus
 * grows as fewer such positions remain than at creation. pairCount is set by a field initializer,
 * which runs after super(board) returns. computeBonus compares it with a fresh countPairs on each
 * call.
 */
package app.scoring;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import game.board.element.BoardCell;
import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;

public class PairBonusScore extends MoveScorer {

    /// <summary>
    /// 创建时棋盘上同时有标记和角色的位置总数
    /// </summary>
    public int pairCount = this.countPairs();

    public PairBonusScore(BoardState board) {
        super(board);
    }

    public final int countPairs() {
        int num = 0;
        for (GridPoint2 key : board.gridCells.keySet()) {
            Element element = board.gridCells.get(key);
            if (element == null)
                continue;
            BoardCell cell = board.getActorAt(element.posX, element.posY);

            if (board.getMarkAt(element.posX, element.posY) == null || cell == null) continue;
            num += 1;
        }
        return num;
    }

    public int computeBonus() {
        int cellCount = countPairs();
        // Example: 10 at creation and 2 now gives 5, so 5*5*4 = 100; 10 and 1 gives 10, so 200.
        double val = (double) this.pairCount * 1 / cellCount;
        if (val < 5) {
            val = 5;
        }
        return (int) (val * 5 * 4.0);
    }

    public boolean isCounted(Element element) {
        MagicElement mag = element.magic;
        // onceGrid magic never earns the bonus, even at a marked position with an actor.
        if (mag != null && mag.getMagicType() == MagicType.onceGrid) return false;
        BoardCell cell = board.getActorAt(element.posX, element.posY);

        if (board.getMarkAt(element.posX, element.posY) != null && cell != null) return true;
        return false;
    }

    @Override
    public int scoreWithMagic(Element element) {
        int score = super.scoreWithMagic(element);
        if (isCounted(element)) {
            score += computeBonus();
        }
        return score;
    }

    @Override
    public int scoreTile(Element element) {
        int score = baseScore(element);
        if (isCounted(element)) {
            score += computeBonus();
        }
        return score;
    }
}
