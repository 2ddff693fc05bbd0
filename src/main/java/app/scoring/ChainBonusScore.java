/*
 * Scores moves by the cell-less elements they reach through linked magic. targetCount is captured
 * once in the constructor. computeBonus divides it by the live count, floors the result at 5 and
 * multiplies by 20. scoreLink, scoreGroup, scoreWithMagic and scoreOutcome each add that bonus for
 * qualifying elements, using the controller's addLinkedMagic to grow the set a magic chain
 * touches. scoreOutcome first spreads active flags to bombs and then scores the removed elements.
 */
package app.scoring;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import common.util.GameUtils;
import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;
import app.element.barrier.NoDrawElement;
import app.element.barrier.SameColorBomb;
import app.match.level.model.ElementMagicPair;
import app.match.level.model.ElementWithHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChainBonusScore extends MoveScorer {

    /// <summary>
    /// 创建时棋盘上没有格子的元素数量(不含 NoDrawElement)
    /// </summary>
    public int targetCount;

    public ChainBonusScore(BoardState board) {
        super(board);
        this.targetCount = countTargets();
    }

    public final int countTargets() {
        int num = 0;
        for (Element element : board.gridCells.values()) {
            // 跳过 NoDrawElement 和已有格子的元素
            if (element == null || element instanceof NoDrawElement || element.getCell() != null)
                continue;
            num += 1;
        }
        return num;
    }

    public int computeBonus() {
        int cellCount = countTargets();
        // Example: 8 at creation and 2 now gives 4, raised to 5, so the bonus is 100; 8 and 1
        // gives 8, so 160.
        double val = (double) targetCount * 1 / cellCount;
        if (val < 5) {
            val = 5;
        }
        return (int) (val * 5 * 4.0);
    }

    @Override
    public int scoreLink(ElementWithHandler mg) {
        MagicElement mag = mg.element.getPureMagic();
        // 魔法类型相同的情况
        if (mag != null && mg.handler.magicType != null && mag.getMagicType() == mg.handler.magicType) {
            return 0;
        }
        // Once the level is in an end state, every remaining link scores a flat 5.
        if (GameUtils.isEndState(board.levelState)) return 5;
        int score = 0;
        // A link that comes from a match needs the element itself to be cell-less. It earns one
        // bonus for itself and one per cell-less element in its linked magic set.
        if (mg.handler.fromMatch) {
            if (mg.element.getCell() == null) {
                score += computeBonus();
                if (mg.element.getPureMagic() != null) {
                    HashSet<Element> set = new HashSet<>();
                    board.controller.addLinkedMagic(board.gridCells, mg.element, set);
                    if (set.size() > 0) {
                        for (Element g : set) {
                            if (g.getCell() == null) {
                                score += computeBonus();
                            }
                        }
                    }
                }
            }
        } else {
            // Otherwise only a magic element that still has a cell can score, and only through the
            // cell-less elements in its linked set.
            if (mg.element.getPureMagic() != null) {
                if (mg.element.getCell() != null) {
                    HashSet<Element> set = new HashSet<>();
                    board.controller.addLinkedMagic(board.gridCells, mg.element, set);
                    if (set.size() > 0) {
                        for (Element g : set) {
                            if (g.getCell() == null) {
                                score += computeBonus();
                            }
                        }
                    }
                }
            }
        }
        return score;
    }

    @Override
    public int scoreGroup(final ElementMagicPair group) {
        // A group whose element is cell-less scores zero here.
        if (group.element.getCell() == null) return 0;
        ArrayList<Element> columns = new ArrayList<>();
        columns.add(group.element);
        // A fresh magic of the group's type supplies the affected positions. Only elements with an
        // effect are kept, and the contains check keeps each one once.
        MagicElement magic = GameUtils.createMagic(group.magicType);
        List<GridPoint2> positions = magic.getAffectedPositions(this.board.gridCells, group.element, board);
        if (positions != null && positions.size() > 0) {
            Element cell = null;
            for (GridPoint2 p : positions) {
                cell = this.board.getCell(p.x, p.y);
                if (cell != null && cell.hasAnyEffect() && !columns.contains(cell))
                    columns.add(cell);
            }
        }
        HashSet<Element> set = new HashSet<>(columns);
        for (Element g : columns) {
            // This test does not depend on g, so either every collected element is expanded
            // through its linked magic or none is; the HashSet drops repeats.
            if (group.element.getPureMagic() != null) {
                board.controller.addLinkedMagic(this.board.gridCells, g, set);
            }
        }
        int score = 0;
        // One bonus per cell-less element in the final set, so three such elements at 100 each
        // give 300.
        for (Element g : set) {
            if (g.getCell() == null) {
                score += computeBonus();
            }
        }
        return score;
    }

    @Override
    public int scoreWithMagic(Element element) {
        int score = super.scoreWithMagic(element);
        boolean hasLink = false;
        MagicElement mag = element.magic;
        // Elements carrying onceGrid magic get only the base score.
        if (mag != null && mag.getMagicType() == MagicType.onceGrid) return score;
        if (element.getPureMagic() != null) {
            if (element.getCell() != null) {
                HashSet<Element> set = new HashSet<>();
                board.controller.addLinkedMagic(this.board.gridCells, element, set);
                if (set.size() > 0) {
                    // The break means at most one bonus is added, however many linked elements are
                    // cell-less.
                    for (Element g : set) {
                        if (g.getCell() == null) {
                            hasLink = true;
                            break;
                        }
                    }
                }
            }
        }
        if (hasLink) {
            score += computeBonus();
        }
        return score;
    }

    @Override
    public int scoreOutcome(Outcome outcome) {
        Element from = outcome.from;
        Element to = outcome.to;
        // If either swapped element is an activator, both present sides are marked active before
        // any scoring reads the flag.
        if (GameUtils.isActivator(from) || GameUtils.isActivator(to)) {
            if (from != null) {
                from.state.active = true;
            }
            if (to != null) {
                to.state.active = true;
            }
        }
        // 如果是比全屏炸弹自身
        if (outcome.swapGroups.size() == 1 && outcome.swapGroups.get(0).size() == 1) {
            Element e = outcome.swapGroups.get(0).get(0);
            if (e instanceof SameColorBomb) {
                Element bomb = (SameColorBomb) e;
                for (List<Element> gl : outcome.extraGroups) {
                    for (Element ce : gl) {
                        if (ce.isBomb()) {
                            ce.state.active = bomb.state.active;
                        }
                    }
                }
            }
        }
        // Each magic in the extra groups is resolved on its own board from its own cell. Bombs
        // with an effect at those positions in outcome.cells take that element's active flag.
        for (List<Element> group : outcome.extraGroups) {
            GameUtils.prepareGroup(group);
            for (Element en : group) {
                MagicElement mag = en.getPureMagic();
                if (mag != null) {
                    BoardState magicBoard = mag.board;
                    List<GridPoint2> lst = mag.getAffectedPositions(magicBoard.gridCells, mag.cell, magicBoard);
                    if (lst != null && lst.size() > 0) {
                        for (GridPoint2 point2 : lst) {
                            Element c = BoardState.findCell(outcome.cells, point2.x, point2.y);
                            if (c != null && c.hasAnyEffect() && c.isBomb()) {
                                c.state.active = en.state.active;
                            }
                        }
                    }
                }
            }
        }
        int score = 0;
        // Scoring runs only after all flags are set. It uses the parent's scoreWithMagic, so no
        // link bonus is added, and it adds one bonus per removed idle, active, cell-less bomb.
        for (Element element : outcome.removed) {
            score += super.scoreWithMagic(element);
            if (element.isIdle() && element.isBomb() && element.state.active && element.getCell() == null) {
                score += computeBonus();
            }
        }
        return score;
    }
}
