/*
 * Adds a bonus to GoldElement cells, except those with onceGrid magic, and the bonus grows as
 * GoldElements are cleared. The constructor records the starting count in cellCount. computeBonus
 * divides it by a fresh count, floors the result at 5 and multiplies by 20.
 */
package app.scoring;

import cn.lorrolix.match3.core.enums.MagicType;

import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;
import app.element.barrier.GoldElement;

public class TypedBonusScore extends MoveScorer {

    /// <summary>
    /// 创建时棋盘上 GoldElement 的数量
    /// </summary>
    public int cellCount;

    public TypedBonusScore(BoardState board) {
        super(board);
        cellCount = countTypedCells();
    }

    public final int countTypedCells() {
        int num = 0;
        for (Element element : board.gridCells.values()) {
            if (element == null || !(element instanceof GoldElement))
                continue;
            num += 1;
        }
        return num;
    }

    public int computeBonus() {
        // This local shadows the field, which holds the starting count. Example: 6 at start and 1
        // left gives 6, so 120; 6 and 3 gives 2, raised to 5, so 100.
        int cellCount = countTypedCells();
        double val = (double) this.cellCount * 1 / cellCount;
        if (val < 5) {
            val = 5;
        }
        return (int) (val * 5 * 4.0);
    }

    public boolean isTypedCell(Element element) {
        MagicElement mag = element.magic;
        if (mag != null && mag.getMagicType() == MagicType.onceGrid) return false;
        if (element instanceof GoldElement) return true;
        return false;
    }

    @Override
    public int scoreWithMagic(Element element) {
        int score = super.scoreWithMagic(element);
        if (isTypedCell(element)) {
            score += computeBonus();
        }
        return score;
    }

    @Override
    public int scoreTile(Element element) {
        int score = baseScore(element);
        if (isTypedCell(element)) {
            score += computeBonus();
        }
        return score;
    }
}
