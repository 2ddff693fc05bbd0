/*
 * Scans the cells around one board element for swaps that would complete a match, and records each
 * one as a MagicGroup that holds the swap pair and the cells involved. findMatches reads three
 * cells out in each straight direction plus twelve off-axis cells from the supplied map. It then
 * runs the direct-swap checks and a fixed series of shape tests, ordered roughly from the largest
 * shapes down to three in a row, and adds every hit to one result list. The static predicates
 * decide which elements may take part. isNotBlocked checks the fence list of the BoardState given
 * to the constructor, so a swap across a fence is left out, and a single call can return several
 * overlapping groups.
 */
package app.match.finder;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import app.util.CellUtil;
import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.FenceActor;
import app.match.level.model.ElementPair;
import app.match.level.model.MagicGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only isNotBlocked uses instance state; the four static predicates look at the elements alone and
 * need no board.
 */
public class MatchFinder {
    /**
     * Read again on every isNotBlocked call, so assigning a different BoardState here changes
     * which fences later searches respect.
     */
    public BoardState board;

    public MatchFinder(BoardState board) {
        this.board = board;
    }

    /**
     * Both elements must first pass isMatchable, which also rules out null. After that, either
     * side reporting isSameMagic is enough. Otherwise both must have a non-null getPureMagic: one
     * non-null and one null, with neither isSameMagic, gives false.
     */
    public static boolean canSwapPair(Element a, Element b) {//两个道具是否可以交换
        // The && binds tighter than ||, so the last term is the pair of getPureMagic checks taken
        // together as one alternative.
        return isMatchable(a) && isMatchable(b) && (a.isSameMagic() || b.isSameMagic() || a.getPureMagic() != null && b.getPureMagic() != null);
    }

    /**
     * Returns false for null instead of throwing, which lets findMatches pass raw lookups that may
     * be empty straight into its pattern tests.
     */
    public static boolean isMatchable(Element a) {//道具是否可以匹配
        return a != null && a.isRocket() && a.isFrozen();
    }

    /**
     * Weaker than isMatchable: it skips isRocket. In findMatches it mostly vets the neighbour
     * whose place c would take, since that cell's own type is never compared.
     */
    public static boolean isPresent(Element a) {//道具是否可以消除
        return a != null && a.isFrozen();
    }

    /**
     * Type equality is asked only in one direction, a.isSameTypeMatch(b). Both sides must report
     * isRocket, but isFrozen is not checked here, so pattern cells other than the swap partner
     * need not pass isPresent.
     */
    public static boolean isSameTypeMatchable(Element a, Element b) {//两个道具是否可以匹配,(相等同时道具可以匹配)
        return a != null && b != null && a.isSameTypeMatch(b) && a.isRocket() && b.isRocket();
    }

    //查找c与相邻道具交换后可形成的匹配组合
    public List<MagicGroup> findMatches(Map<GridPoint2, Element> map, Element c, int beginX, int beginY, int endX, int endY) {
        // One call can add many groups, from different directions and from shape tests that
        // overlap; nothing below removes duplicates.
        List<MagicGroup> list = new ArrayList<>();

        // c is dereferenced here without a null check, so callers must pass a real element; every
        // neighbour below may be missing.
        int posX = c.getPosX();
        int posY = c.getPosY();

        // Straight neighbours: t1, t2 and t22 sit at y+1, y+2 and y+3. t3, t4 and t44 sit at y-1,
        // y-2 and y-3. t5, t6 and t66 sit at x-1, x-2 and x-3. t7, t8 and t88 sit at x+1, x+2 and
        // x+3.
        Element t1 = BoardState.findCellInRange(map, posX, posY + 1, beginX, beginY, endX, endY);
        Element t2 = BoardState.findCellInRange(map, posX, posY + 2, beginX, beginY, endX, endY);
        Element t22 = BoardState.findCellInRange(map, posX, posY + 3, beginX, beginY, endX, endY);
        Element t3 = BoardState.findCellInRange(map, posX, posY - 1, beginX, beginY, endX, endY);
        Element t4 = BoardState.findCellInRange(map, posX, posY - 2, beginX, beginY, endX, endY);
        Element t44 = BoardState.findCellInRange(map, posX, posY - 3, beginX, beginY, endX, endY);
        Element t5 = BoardState.findCellInRange(map, posX - 1, posY, beginX, beginY, endX, endY);
        Element t6 = BoardState.findCellInRange(map, posX - 2, posY, beginX, beginY, endX, endY);
        Element t66 = BoardState.findCellInRange(map, posX - 3, posY, beginX, beginY, endX, endY);
        Element t7 = BoardState.findCellInRange(map, posX + 1, posY, beginX, beginY, endX, endY);
        Element t8 = BoardState.findCellInRange(map, posX + 2, posY, beginX, beginY, endX, endY);
        Element t88 = BoardState.findCellInRange(map, posX + 3, posY, beginX, beginY, endX, endY);
        // Off-axis cells are grouped by the side they flank. ld2, ld22 and ld3 are (x-1,y+1),
        // (x-2,y+1) and (x-1,y+2). lu2, lu22 and lu3 are (x-1,y-1), (x-2,y-1) and (x-1,y-2). rd2,
        // rd22 and rd3 are (x+1,y+1), (x+2,y+1) and (x+1,y+2). ru2, ru22 and ru3 are (x+1,y-1),
        // (x+2,y-1) and (x+1,y-2).
        Element ld2 = BoardState.findCellInRange(map, posX - 1, posY + 1, beginX, beginY, endX, endY);
        Element ld22 = BoardState.findCellInRange(map, posX - 2, posY + 1, beginX, beginY, endX, endY);
        Element ld3 = BoardState.findCellInRange(map, posX - 1, posY + 2, beginX, beginY, endX, endY);
        Element lu2 = BoardState.findCellInRange(map, posX - 1, posY - 1, beginX, beginY, endX, endY);
        Element lu22 = BoardState.findCellInRange(map, posX - 2, posY - 1, beginX, beginY, endX, endY);
        Element lu3 = BoardState.findCellInRange(map, posX - 1, posY - 2, beginX, beginY, endX, endY);
        Element rd2 = BoardState.findCellInRange(map, posX + 1, posY + 1, beginX, beginY, endX, endY);
        Element rd22 = BoardState.findCellInRange(map, posX + 2, posY + 1, beginX, beginY, endX, endY);
        Element rd3 = BoardState.findCellInRange(map, posX + 1, posY + 2, beginX, beginY, endX, endY);
        Element ru2 = BoardState.findCellInRange(map, posX + 1, posY - 1, beginX, beginY, endX, endY);
        Element ru22 = BoardState.findCellInRange(map, posX + 2, posY - 1, beginX, beginY, endX, endY);
        Element ru3 = BoardState.findCellInRange(map, posX + 1, posY - 2, beginX, beginY, endX, endY);


        // These four checks are independent ifs, so c can yield a direct swap pair with each of
        // its up to four straight neighbours. canSwapPair is tested first because it guarantees t1
        // is non-null before isNotBlocked reads its position.
        if (canSwapPair(c, t1) && isNotBlocked(c, t1)) {//两个道具可以交换,栅栏效果时无法交换
            ElementPair pair = new ElementPair(c, t1);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(t1);
            CellUtil.addGroup(pair, groupList, list);
        }
        if (canSwapPair(c, t3) && isNotBlocked(c, t3)) {
            ElementPair pair = new ElementPair(c, t3);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(t3);
            CellUtil.addGroup(pair, groupList, list);
        }
        // Same direct-swap test toward x-1; the other three directions repeat it with t1, t3 and
        // t7.
        if (canSwapPair(c, t5) && isNotBlocked(c, t5)) {
            ElementPair pair = new ElementPair(c, t5);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(t5);
            CellUtil.addGroup(pair, groupList, list);
        }
        if (canSwapPair(c, t7) && isNotBlocked(c, t7)) {
            ElementPair pair = new ElementPair(c, t7);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(t7);
            CellUtil.addGroup(pair, groupList, list);
        }

        // 超级道具 七格
        if (isSameTypeMatchable(c, t2) && isSameTypeMatchable(c, t22)
                && isSameTypeMatchable(c, ld2) && isSameTypeMatchable(c, ld22)
                && isSameTypeMatchable(c, rd2) && isSameTypeMatchable(c, rd22)
                && isPresent(t1) && isMatchable(c) && isNotBlocked(c, t1)) {
            // The seven-cell shape assumes c moves into t1's cell at (x,y+1). Row y+1 then holds
            // ld22, ld2, c, rd2 and rd22, covering x-2 to x+2, and column x continues with t2 and
            // t22 at y+2 and y+3. In total that is seven cells, tagged Super. c stays in the list
            // with its old position; the pair records where it goes.
            ElementPair pair = new ElementPair(c, t1);
            List groupList = CellUtil.listOf(c, t2, t22, ld2, ld22);
            groupList.add(rd2);
            groupList.add(rd22);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.Super);
            list.add(group);
        } else if (isSameTypeMatchable(c, t4) && isSameTypeMatchable(c, t44)
                && isSameTypeMatchable(c, lu2) && isSameTypeMatchable(c, lu22)
                && isSameTypeMatchable(c, ru2) && isSameTypeMatchable(c, ru22)
                && isPresent(t3) && isMatchable(c) && isNotBlocked(c, t3)) {
            // Mirror image toward y-1: c in t3's cell, five across row y-1 from lu22 to ru22, and
            // t4 and t44 extending column x downward.
            ElementPair pair = new ElementPair(c, t3);
            List groupList = CellUtil.listOf(c, t4, t44, lu2, lu22);
            groupList.add(ru2);
            groupList.add(ru22);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.Super);
            list.add(group);
        } else if (isSameTypeMatchable(c, t6) && isSameTypeMatchable(c, t66)
                && isSameTypeMatchable(c, ld2) && isSameTypeMatchable(c, ld3)
                && isSameTypeMatchable(c, lu2) && isSameTypeMatchable(c, lu3)
                && isPresent(t5) && isMatchable(c) && isNotBlocked(c, t5)) {
            // Rotated version toward x-1: c in t5's cell, column x-1 from lu3 to ld3 spanning y-2
            // to y+2, and t6 and t66 extending row y to x-3. Only the first of the four directions
            // that matches is added.
            ElementPair pair = new ElementPair(c, t5);
            List groupList = CellUtil.listOf(c, t6, t66, ld2, ld3);
            groupList.add(lu2);
            groupList.add(lu3);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.Super);
            list.add(group);
        } else if (isSameTypeMatchable(c, t8) && isSameTypeMatchable(c, t88)
                && isSameTypeMatchable(c, rd2) && isSameTypeMatchable(c, rd3)
                && isSameTypeMatchable(c, ru2) && isSameTypeMatchable(c, ru3)
                && isPresent(t7) && isMatchable(c) && isNotBlocked(c, t7)) {
            ElementPair pair = new ElementPair(c, t7);
            List groupList = CellUtil.listOf(c, t8, t88, rd2, rd3);
            groupList.add(ru2);
            groupList.add(ru3);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.Super);
            list.add(group);
        }

        // 超级道具 六格
        if (isSameTypeMatchable(c, t2) && isSameTypeMatchable(c, ld2)
                && isSameTypeMatchable(c, ld22) && isSameTypeMatchable(c, rd2)
                && isSameTypeMatchable(c, rd22) && isPresent(t1) && isMatchable(c) && isNotBlocked(c, t1)) {
            // The six-cell shape is the seven-cell shape without its farthest straight cell. This
            // is a separate if chain, so a board that matches a seven-cell shape also matches
            // here, and both Super groups are added.
            ElementPair pair = new ElementPair(c, t1);
            List groupList = CellUtil.listOf(c, t2, ld2, ld22, rd2);
            groupList.add(rd22);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.Super);
            list.add(group);
        } else if (isSameTypeMatchable(c, t4) && isSameTypeMatchable(c, lu2)
                && isSameTypeMatchable(c, lu22) && isSameTypeMatchable(c, ru2)
                && isSameTypeMatchable(c, ru22) && isPresent(t3) && isMatchable(c) && isNotBlocked(c, t3)) {
            ElementPair pair = new ElementPair(c, t3);
            List groupList = CellUtil.listOf(c, t4, lu2, lu22, ru2);
            groupList.add(ru22);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.Super);
            list.add(group);
        } else if (isSameTypeMatchable(c, t6) && isSameTypeMatchable(c, ld2)
                && isSameTypeMatchable(c, ld3) && isSameTypeMatchable(c, lu2)
                && isSameTypeMatchable(c, lu3) && isPresent(t5) && isMatchable(c) && isNotBlocked(c, t5)) {
            // Example toward x-1: column x-1 from y-2 to y+2 plus t6 at (x-2,y) gives the six
            // cells c, t6, ld2, ld3, lu2 and lu3.
            ElementPair pair = new ElementPair(c, t5);
            List groupList = CellUtil.listOf(c, t6, ld2, ld3, lu2);
            groupList.add(lu3);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.Super);
            list.add(group);
        } else if (isSameTypeMatchable(c, t8) && isSameTypeMatchable(c, rd2)
                && isSameTypeMatchable(c, rd3) && isSameTypeMatchable(c, ru2)
                && isSameTypeMatchable(c, ru3) && isPresent(t7) && isMatchable(c) && isNotBlocked(c, t7)) {
            ElementPair pair = new ElementPair(c, t7);
            List groupList = CellUtil.listOf(c, t8, rd2, rd3, ru2);
            groupList.add(ru3);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.Super);
            list.add(group);
        }


        // Five in a line through the partner's cell. Toward t1 this is row y+1 from x-2 to x+2
        // (ld22, ld2, c, rd2, rd22). It is tagged same, and this chain again keeps only the first
        // direction that matches.
        if (isSameTypeMatchable(c, ld2) && isSameTypeMatchable(c, ld22)
                && isSameTypeMatchable(c, rd2) && isSameTypeMatchable(c, rd22)
                && isPresent(t1) && isMatchable(c) && isNotBlocked(c, t1)) {
            ElementPair pair = new ElementPair(c, t1);
            List groupList = CellUtil.listOf(c, ld2, ld22, rd2, rd22);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.same);
            list.add(group);
        } else if (isSameTypeMatchable(c, lu2) && isSameTypeMatchable(c, lu22)
                && isSameTypeMatchable(c, ru2) && isSameTypeMatchable(c, ru22)
                && isPresent(t3) && isMatchable(c) && isNotBlocked(c, t3)) {
            ElementPair pair = new ElementPair(c, t3);
            List groupList = CellUtil.listOf(c, lu2, lu22, ru2, ru22);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.same);
            list.add(group);
        } else if (isSameTypeMatchable(c, ld2) && isSameTypeMatchable(c, ld3)
                && isSameTypeMatchable(c, lu2) && isSameTypeMatchable(c, lu3)
                && isPresent(t5) && isMatchable(c) && isNotBlocked(c, t5)) {
            // Toward t5 the line turns vertical: column x-1 from y-2 to y+2, with c placed at
            // (x-1,y).
            ElementPair pair = new ElementPair(c, t5);
            List groupList = CellUtil.listOf(c, ld2, ld3, lu2, lu3);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.same);
            list.add(group);
        } else if (isSameTypeMatchable(c, rd2) && isSameTypeMatchable(c, rd3)
                && isSameTypeMatchable(c, ru2) && isSameTypeMatchable(c, ru3)
                && isPresent(t7) && isMatchable(c) && isNotBlocked(c, t7)) {
            ElementPair pair = new ElementPair(c, t7);
            List groupList = CellUtil.listOf(c, rd2, rd3, ru2, ru3);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.same);
            list.add(group);
        }

        // grid
        if (isSameTypeMatchable(c, t4) && isSameTypeMatchable(c, t44)
                && isSameTypeMatchable(c, lu2) && isSameTypeMatchable(c, ru2)
                && isPresent(t3) && isMatchable(c) && isNotBlocked(c, t3)) {
            // Five-cell corner and T shapes, all tagged grid. Here c lands at (x,y-1), lu2 and ru2
            // flank it on row y-1, and t4 and t44 continue column x to y-3. That gives a T with
            // three cells across and three down.
            ElementPair pair = new ElementPair(c, t3);
            List groupList = CellUtil.listOf(c, t4, t44, lu2, ru2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.grid);
            list.add(group);
        } else if (isSameTypeMatchable(c, t2) && isSameTypeMatchable(c, t22)
                && isSameTypeMatchable(c, ld2) && isSameTypeMatchable(c, rd2)
                && isPresent(t1) && isMatchable(c) && isNotBlocked(c, t1)) {
            ElementPair pair = new ElementPair(c, t1);
            List groupList = CellUtil.listOf(c, t2, t22, ld2, rd2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.grid);
            list.add(group);
        } else if (isSameTypeMatchable(c, t8) && isSameTypeMatchable(c, t88)
                && isSameTypeMatchable(c, rd2) && isSameTypeMatchable(c, ru2)
                && isPresent(t7) && isMatchable(c) && isNotBlocked(c, t7)) {
            ElementPair pair = new ElementPair(c, t7);
            List groupList = CellUtil.listOf(c, t8, t88, rd2, ru2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.grid);
            list.add(group);
        } else if (isSameTypeMatchable(c, t6) && isSameTypeMatchable(c, t66)
                && isSameTypeMatchable(c, ld2) && isSameTypeMatchable(c, lu2)
                && isPresent(t5) && isMatchable(c) && isNotBlocked(c, t5)) {
            ElementPair pair = new ElementPair(c, t5);
            List groupList = CellUtil.listOf(c, t6, t66, ld2, lu2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.grid);
            list.add(group);
        } else if (isSameTypeMatchable(c, t4) && isSameTypeMatchable(c, t44)
                && isSameTypeMatchable(c, ru2) && isSameTypeMatchable(c, ru22)
                && isPresent(t3) && isMatchable(c) && isNotBlocked(c, t3)) {
            // The later grid entries are the L forms. For example, t4 and t44 down column x with
            // ru2 and ru22 going right along row y-1 meet at c's new cell (x,y-1). The T forms are
            // tested before any L form.
            ElementPair pair = new ElementPair(c, t3);
            List groupList = CellUtil.listOf(c, t4, t44, ru2, ru22);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.grid);
            list.add(group);
        } else if (isSameTypeMatchable(c, t4) && isSameTypeMatchable(c, t44)
                && isSameTypeMatchable(c, lu2) && isSameTypeMatchable(c, lu22)
                && isPresent(t3) && isMatchable(c) && isNotBlocked(c, t3)) {
            ElementPair pair = new ElementPair(c, t3);
            List groupList = CellUtil.listOf(c, t4, t44, lu2, lu22);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.grid);
            list.add(group);
        } else if (isSameTypeMatchable(c, t2) && isSameTypeMatchable(c, t22)
                && isSameTypeMatchable(c, rd2) && isSameTypeMatchable(c, rd22)
                && isPresent(t1) && isMatchable(c) && isNotBlocked(c, t1)) {
            ElementPair pair = new ElementPair(c, t1);
            List groupList = CellUtil.listOf(c, t2, t22, rd2, rd22);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.grid);
            list.add(group);
        } else if (isSameTypeMatchable(c, t2) && isSameTypeMatchable(c, t22)
                && isSameTypeMatchable(c, ld2) && isSameTypeMatchable(c, ld22)
                && isPresent(t1) && isMatchable(c) && isNotBlocked(c, t1)) {
            ElementPair pair = new ElementPair(c, t1);
            List groupList = CellUtil.listOf(c, t2, t22, ld2, ld22);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.grid);
            list.add(group);
        } else if (isSameTypeMatchable(c, t8) && isSameTypeMatchable(c, t88)
                && isSameTypeMatchable(c, ru2) && isSameTypeMatchable(c, ru3)
                && isPresent(t7) && isMatchable(c) && isNotBlocked(c, t7)) {
            ElementPair pair = new ElementPair(c, t7);
            List groupList = CellUtil.listOf(c, t8, t88, ru2, ru3);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.grid);
            list.add(group);
        } else if (isSameTypeMatchable(c, t8) && isSameTypeMatchable(c, t88)
                && isSameTypeMatchable(c, rd2) && isSameTypeMatchable(c, rd3)
                && isPresent(t7) && isMatchable(c) && isNotBlocked(c, t7)) {
            ElementPair pair = new ElementPair(c, t7);
            List groupList = CellUtil.listOf(c, t8, t88, rd2, rd3);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.grid);
            list.add(group);
        } else if (isSameTypeMatchable(c, t6) && isSameTypeMatchable(c, t66)
                && isSameTypeMatchable(c, lu2) && isSameTypeMatchable(c, lu3)
                && isPresent(t5) && isMatchable(c) && isNotBlocked(c, t5)) {
            ElementPair pair = new ElementPair(c, t5);
            List groupList = CellUtil.listOf(c, t6, t66, lu2, lu3);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.grid);
            list.add(group);
        } else if (isSameTypeMatchable(c, t6) && isSameTypeMatchable(c, t66)
                && isSameTypeMatchable(c, ld2) && isSameTypeMatchable(c, ld3)
                && isPresent(t5) && isMatchable(c) && isNotBlocked(c, t5)) {
            ElementPair pair = new ElementPair(c, t5);
            List groupList = CellUtil.listOf(c, t6, t66, ld2, ld3);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.grid);
            list.add(group);
        //两个道具可以交换,且附近有可以产生增强道具的组合(竖条,横条)
        } else if (isSameTypeMatchable(c, ru2) && isSameTypeMatchable(c, ru22) && isSameTypeMatchable(c, lu2) && isPresent(t3) && isMatchable(c) && isNotBlocked(c, t3)) {
            // Still part of the grid else-if chain, so these four-in-a-line checks run only when
            // no grid shape matched. Example: c at (x,y-1) with lu2, ru2 and ru22 makes row y-1
            // from x-1 to x+2, which this code tags vertical.
            ElementPair pair = new ElementPair(c, t3);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(ru2);
            groupList.add(ru22);
            groupList.add(lu2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.vertical);
            list.add(group);
        } else if (isSameTypeMatchable(c, lu2) && isSameTypeMatchable(c, lu22) && isSameTypeMatchable(c, ru2) && isPresent(t3) && isMatchable(c) && isNotBlocked(c, t3)) {
            ElementPair pair = new ElementPair(c, t3);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(lu2);
            groupList.add(lu22);
            groupList.add(ru2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.vertical);
            list.add(group);
        } else if (isSameTypeMatchable(c, rd2) && isSameTypeMatchable(c, rd22) && isSameTypeMatchable(c, ld2) && isPresent(t1) && isMatchable(c) && isNotBlocked(c, t1)) {
            // Same idea on row y+1 after swapping with t1. Here the line covers x-1 to x+2, and
            // the next branch covers x-2 to x+1.
            ElementPair pair = new ElementPair(c, t1);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(rd2);
            groupList.add(rd22);
            groupList.add(ld2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.vertical);
            list.add(group);
        } else if (isSameTypeMatchable(c, ld2) && isSameTypeMatchable(c, ld22) && isSameTypeMatchable(c, rd2) && isPresent(t1) && isMatchable(c) && isNotBlocked(c, t1)) {
            ElementPair pair = new ElementPair(c, t1);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(ld2);
            groupList.add(ld22);
            groupList.add(rd2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.vertical);
            list.add(group);
        } else if (isSameTypeMatchable(c, ru2) && isSameTypeMatchable(c, ru3) && isSameTypeMatchable(c, rd2) && isPresent(t7) && isMatchable(c) && isNotBlocked(c, t7)) {
            // The last branch of the grid chain is a line in column x+1. c moves to (x+1,y) and
            // joins ru3, ru2 and rd2, covering y-2 to y+1, and it is tagged horizontal.
            ElementPair pair = new ElementPair(c, t7);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(ru2);
            groupList.add(ru3);
            groupList.add(rd2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.horizontal);
            list.add(group);
        }
        // 横条
        if (isSameTypeMatchable(c, rd2) && isSameTypeMatchable(c, rd3) && isSameTypeMatchable(c, ru2) && isPresent(t7) && isMatchable(c) && isNotBlocked(c, t7)) {
            // A separate chain of column lines, so it can add a group even when the chain above
            // already added one. Here c moves to (x+1,y) and rd3, rd2 and ru2 give column x+1 from
            // y-1 to y+2.
            ElementPair pair = new ElementPair(c, t7);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(rd2);
            groupList.add(rd3);
            groupList.add(ru2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.horizontal);
            list.add(group);
        } else if (isSameTypeMatchable(c, lu2) && isSameTypeMatchable(c, lu3) && isSameTypeMatchable(c, ld2) && isPresent(t5) && isMatchable(c) && isNotBlocked(c, t5)) {
            // Column x-1 after swapping with t5. This branch covers y-2 to y+1, and the next
            // covers y-1 to y+2.
            ElementPair pair = new ElementPair(c, t5);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(lu2);
            groupList.add(lu3);
            groupList.add(ld2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.horizontal);
            list.add(group);
        } else if (isSameTypeMatchable(c, ld2) && isSameTypeMatchable(c, ld3) && isSameTypeMatchable(c, lu2) && isPresent(t5) && isMatchable(c) && isNotBlocked(c, t5)) {
            ElementPair pair = new ElementPair(c, t5);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(ld2);
            groupList.add(ld3);
            groupList.add(lu2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.horizontal);
            list.add(group);
        }
        // help
        if (isSameTypeMatchable(c, t2) && isSameTypeMatchable(c, ld3) && isSameTypeMatchable(c, ld2) && isPresent(t1) && isMatchable(c) && isNotBlocked(c, t1)) {
            // Two-by-two squares, tagged help. With c moved to (x,y+1), t2 at (x,y+2), ld3 at
            // (x-1,y+2) and ld2 at (x-1,y+1) fill the square spanning x-1 to x and y+1 to y+2. The
            // eight branches cover both sides of each of the four swap directions, and only the
            // first match is kept.
            ElementPair pair = new ElementPair(c, t1);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(t2);
            groupList.add(ld3);
            groupList.add(ld2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.help);
            list.add(group);
        } else if (isSameTypeMatchable(c, t2) && isSameTypeMatchable(c, rd3) && isSameTypeMatchable(c, rd2) && isPresent(t1) && isMatchable(c) && isNotBlocked(c, t1)) {
            ElementPair pair = new ElementPair(c, t1);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(t2);
            groupList.add(rd3);
            groupList.add(rd2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.help);
            list.add(group);
        } else if (isSameTypeMatchable(c, t4) && isSameTypeMatchable(c, lu3) && isSameTypeMatchable(c, lu2) && isPresent(t3) && isMatchable(c) && isNotBlocked(c, t3)) {
            ElementPair pair = new ElementPair(c, t3);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(t4);
            groupList.add(lu3);
            groupList.add(lu2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.help);
            list.add(group);
        } else if (isSameTypeMatchable(c, t4) && isSameTypeMatchable(c, ru3) && isSameTypeMatchable(c, ru2) && isPresent(t3) && isMatchable(c) && isNotBlocked(c, t3)) {
            ElementPair pair = new ElementPair(c, t3);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(t4);
            groupList.add(ru3);
            groupList.add(ru2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.help);
            list.add(group);
        } else if (isSameTypeMatchable(c, t6) && isSameTypeMatchable(c, ld22) && isSameTypeMatchable(c, ld2) && isPresent(t5) && isMatchable(c) && isNotBlocked(c, t5)) {
            // Toward x-1: c at (x-1,y), t6 at (x-2,y), ld22 at (x-2,y+1) and ld2 at (x-1,y+1) form
            // the square spanning x-2 to x-1 and y to y+1.
            ElementPair pair = new ElementPair(c, t5);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(t6);
            groupList.add(ld22);
            groupList.add(ld2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.help);
            list.add(group);
        } else if (isSameTypeMatchable(c, t6) && isSameTypeMatchable(c, lu22) && isSameTypeMatchable(c, lu2) && isPresent(t5) && isMatchable(c) && isNotBlocked(c, t5)) {
            ElementPair pair = new ElementPair(c, t5);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(t6);
            groupList.add(lu22);
            groupList.add(lu2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.help);
            list.add(group);
        } else if (isSameTypeMatchable(c, t8) && isSameTypeMatchable(c, rd22) && isSameTypeMatchable(c, rd2) && isPresent(t7) && isMatchable(c) && isNotBlocked(c, t7)) {
            ElementPair pair = new ElementPair(c, t7);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(t8);
            groupList.add(rd22);
            groupList.add(rd2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.help);
            list.add(group);
        } else if (isSameTypeMatchable(c, t8) && isSameTypeMatchable(c, ru22) && isSameTypeMatchable(c, ru2) && isPresent(t7) && isMatchable(c) && isNotBlocked(c, t7)) {
            ElementPair pair = new ElementPair(c, t7);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(t8);
            groupList.add(ru22);
            groupList.add(ru2);
            MagicGroup group = new MagicGroup(pair, groupList);
            group.setMagicType(MagicType.help);
            list.add(group);
        }
        // 三个一组
        if (isSameTypeMatchable(c, ld2) && isSameTypeMatchable(c, rd2) && isPresent(t1) && isMatchable(c) && isNotBlocked(c, t1)) {
            // Three in a line across the partner's cell. c at (x,y+1) between ld2 and rd2 covers
            // row y+1 from x-1 to x+1. The four directions are independent ifs, so several can be
            // added.
            ElementPair pair = new ElementPair(c, t1);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(ld2);
            groupList.add(rd2);
            // Unlike the shape tests, these groups get no setMagicType call and go through
            // CellUtil.addGroup rather than being added to the list directly.
            CellUtil.addGroup(pair, groupList, list);
        }
        if (isSameTypeMatchable(c, lu2) && isSameTypeMatchable(c, ru2) && isPresent(t3) && isMatchable(c) && isNotBlocked(c, t3)) {
            ElementPair pair = new ElementPair(c, t3);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(lu2);
            groupList.add(ru2);
            CellUtil.addGroup(pair, groupList, list);
        }
        if (isSameTypeMatchable(c, ld2) && isSameTypeMatchable(c, lu2) && isPresent(t5) && isMatchable(c) && isNotBlocked(c, t5)) {
            ElementPair pair = new ElementPair(c, t5);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(ld2);
            groupList.add(lu2);
            CellUtil.addGroup(pair, groupList, list);
        }
        if (isSameTypeMatchable(c, rd2) && isSameTypeMatchable(c, ru2) && isPresent(t7) && isMatchable(c) && isNotBlocked(c, t7)) {
            ElementPair pair = new ElementPair(c, t7);
            List groupList = new ArrayList();
            groupList.add(c);
            groupList.add(rd2);
            groupList.add(ru2);
            CellUtil.addGroup(pair, groupList, list);
        }
        // 同一直线上已有两个相同道具,c与另一侧的道具交换
        if (isSameTypeMatchable(t1, t2) && isPresent(c)) {
            // Example: if t5 matches t1, swapping c with t5 moves t5 into (x,y), and column x from
            // y to y+2 matches. The group lists t1, t2 and t5 but not c, and only the first of t5,
            // t3 and t7 that fits is used.
            if (isSameTypeMatchable(t1, t5) && isPresent(t5) && isNotBlocked(c, t5)) {
                ElementPair pair = new ElementPair(c, t5);
                List groupList = new ArrayList();
                groupList.add(t1);
                groupList.add(t2);
                groupList.add(t5);
                CellUtil.addGroup(pair, groupList, list);
            } else if (isSameTypeMatchable(t1, t3) && isPresent(t3) && isNotBlocked(c, t3)) {
                ElementPair pair = new ElementPair(c, t3);
                List groupList = new ArrayList();
                groupList.add(t1);
                groupList.add(t2);
                groupList.add(t3);
                CellUtil.addGroup(pair, groupList, list);
            } else if (isSameTypeMatchable(t1, t7) && isPresent(t7) && isNotBlocked(c, t7)) {
                ElementPair pair = new ElementPair(c, t7);
                List groupList = new ArrayList();
                groupList.add(t1);
                groupList.add(t2);
                groupList.add(t7);
                CellUtil.addGroup(pair, groupList, list);
            }
        }
        // Same case for t3 and t4 at y-1 and y-2. The neighbour brought into (x,y) completes
        // column x from y-2 to y, and the candidates are tried in the order t5, t1, t7.
        if (isSameTypeMatchable(t3, t4) && isPresent(c)) {
            if (isSameTypeMatchable(t3, t5) && isPresent(t5) && isNotBlocked(c, t5)) {
                ElementPair pair = new ElementPair(c, t5);
                List groupList = new ArrayList();
                groupList.add(t3);
                groupList.add(t4);
                groupList.add(t5);
                CellUtil.addGroup(pair, groupList, list);
            } else if (isSameTypeMatchable(t3, t1) && isPresent(t1) && isNotBlocked(c, t1)) {
                ElementPair pair = new ElementPair(c, t1);
                List groupList = new ArrayList();
                groupList.add(t3);
                groupList.add(t4);
                groupList.add(t1);
                CellUtil.addGroup(pair, groupList, list);
            } else if (isSameTypeMatchable(t3, t7) && isPresent(t7) && isNotBlocked(c, t7)) {
                ElementPair pair = new ElementPair(c, t7);
                List groupList = new ArrayList();
                groupList.add(t3);
                groupList.add(t4);
                groupList.add(t7);
                CellUtil.addGroup(pair, groupList, list);
            }
        }
        // Row case: t5 and t6 at x-2 and x-1 match, and a neighbour from t1, t7 or t3, tried in
        // that order, is moved into (x,y) to make row y from x-2 to x.
        if (isSameTypeMatchable(t5, t6) && isPresent(c)) {
            if (isSameTypeMatchable(t5, t1) && isPresent(t1) && isNotBlocked(c, t1)) {
                ElementPair pair = new ElementPair(c, t1);
                List groupList = new ArrayList();
                groupList.add(t5);
                groupList.add(t6);
                groupList.add(t1);
                CellUtil.addGroup(pair, groupList, list);
            } else if (isSameTypeMatchable(t5, t7) && isPresent(t7) && isNotBlocked(c, t7)) {
                ElementPair pair = new ElementPair(c, t7);
                List groupList = new ArrayList();
                groupList.add(t5);
                groupList.add(t6);
                groupList.add(t7);
                CellUtil.addGroup(pair, groupList, list);
            } else if (isSameTypeMatchable(t5, t3) && isPresent(t3) && isNotBlocked(c, t3)) {
                ElementPair pair = new ElementPair(c, t3);
                List groupList = new ArrayList();
                groupList.add(t5);
                groupList.add(t6);
                groupList.add(t3);
                CellUtil.addGroup(pair, groupList, list);
            }
        }
        // Mirror of the row case for t7 and t8 at x+1 and x+2. Candidates are tried in the order
        // t1, t5, t3.
        if (isSameTypeMatchable(t7, t8) && isPresent(c)) {
            if (isSameTypeMatchable(t7, t1) && isPresent(t1) && isNotBlocked(c, t1)) {
                ElementPair pair = new ElementPair(c, t1);
                List groupList = new ArrayList();
                groupList.add(t7);
                groupList.add(t8);
                groupList.add(t1);
                CellUtil.addGroup(pair, groupList, list);
            } else if (isSameTypeMatchable(t7, t5) && isPresent(t5) && isNotBlocked(c, t5)) {
                ElementPair pair = new ElementPair(c, t5);
                List groupList = new ArrayList();
                groupList.add(t7);
                groupList.add(t8);
                groupList.add(t5);
                CellUtil.addGroup(pair, groupList, list);
            } else if (isSameTypeMatchable(t7, t3) && isPresent(t3) && isNotBlocked(c, t3)) {
                ElementPair pair = new ElementPair(c, t3);
                List groupList = new ArrayList();
                groupList.add(t7);
                groupList.add(t8);
                groupList.add(t3);
                CellUtil.addGroup(pair, groupList, list);
            }
        }


        // The list may be empty when nothing fits. It is never null.
        return list;
    }


    //两个格子之间没有栅栏时返回true
    public boolean isNotBlocked(Element cell, Element cell1) {
        // Reads the posX and posY fields directly. Both arguments must be non-null, which every
        // call in findMatches ensures by testing the partner first.
        int x0 = cell.posX;
        int y0 = cell.posY;
        int x1 = cell1.posX;
        int y1 = cell1.posY;

        // Records the first fence found for this cell pair. A non-null value means the swap edge
        // is fenced.
        FenceActor blocking = null;
        List<FenceActor> specialList = board.specialList;
        // With no fence list at all, nothing can block, so the method returns true.
        if (specialList != null) {
            for (FenceActor fence : specialList) {
                // Fences are matched by exact cell pairs in either order. A fence from (2,3) to
                // (2,4) blocks both isNotBlocked(cell at 2,3, cell at 2,4) and the reversed call.
                // A fence that touches only one of the two cells does not.
                if (fence.firstCell.x == x0 && fence.firstCell.y == y0 && fence.secondCell.x == x1 && fence.secondCell.y == y1
                        || fence.secondCell.x == x0 && fence.secondCell.y == y0 && fence.firstCell.x == x1 && fence.firstCell.y == y1) {
                    blocking = fence;
                    break;
                }
            }
        }

        // true means no fence joins the two cells. The scan is linear in the number of fences on
        // every call.
        return null == blocking;
    }


}
