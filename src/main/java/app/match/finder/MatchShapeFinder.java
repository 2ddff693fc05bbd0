/*
 * Lists the candidate match shapes around one board element and flags the ones that overlap.
 * findMatchShapes looks up twelve cells around the element's position, tests each against the
 * element with canCombine, and adds a MatchShape for every line, T, L or 2x2 pattern that fits.
 * Each shape gets a size weight of 3, 4, 5, 7, 11 or 12. The list holds nested and overlapping
 * candidates. MatchShape.compareTo orders shapes by descending size. markDominated flags a shape
 * that shares any element with an earlier entry that is not already flagged.
 */
package app.match.finder;

import com.badlogic.gdx.math.GridPoint2;

import game.board.element.BoardState;
import game.board.element.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchShapeFinder {

    /**
     * Collects the match shapes the given element forms with its neighbours;
     * null if the element cannot match.
     */
    public List<MatchShape> findMatchShapes(Map<GridPoint2, Element> cells, Element res, int cursorX, int cursorY,
                                            int width, int height) {
        // An element that fails isRocket yields null, not an empty list, so callers must
        // null-check. An element that passes but has no partners yields an empty list.
        if (!res.isRocket())
            return null;

        // The names run against the axes: tidy holds posX and tidx holds posY. tidy2/tidy3 are
        // posY+1/+2, tidy1n/tidy2n posY-1/-2, tidx1/tidx2 posX+1/+2 and tidx1n/tidx2n posX-1/-2.
        int tidy = res.posX;
        int tidx = res.posY;
        int tidy2 = res.posY + 1;
        int tidy3 = res.posY + 2;
        int tidy1n = res.posY - 1;
        int tidy2n = res.posY - 2;
        int tidx1n = res.posX - 1;
        int tidx2n = res.posX - 2;
        int tidx1 = res.posX + 1;
        int tidx2 = res.posX + 2;

        // Offsets from (posX, posY) passed to findCellInRange: t02 (0,+1), t03 (0,+2), t04 (0,-1),
        // t05 (0,-2), t06 (-1,0), t07 (-2,0), t08 (+1,0), t09 (+2,0), and the diagonals t10
        // (-1,+1), t11 (-1,-1), t12 (+1,+1), t13 (+1,-1). Any of them may be null, which
        // canCombine rejects.
        Element t0 = res;
        Element t02 = BoardState.findCellInRange(cells, tidy, tidy2, cursorX, cursorY, width, height);
        Element t03 = BoardState.findCellInRange(cells, tidy, tidy3, cursorX, cursorY, width, height);
        Element t04 = BoardState.findCellInRange(cells, tidy, tidy1n, cursorX, cursorY, width, height);
        Element t05 = BoardState.findCellInRange(cells, tidy, tidy2n, cursorX, cursorY, width, height);

        Element t06 = BoardState.findCellInRange(cells, tidx1n, tidx, cursorX, cursorY, width, height);
        Element t07 = BoardState.findCellInRange(cells, tidx2n, tidx, cursorX, cursorY, width, height);
        Element t08 = BoardState.findCellInRange(cells, tidx1, tidx, cursorX, cursorY, width, height);
        Element t09 = BoardState.findCellInRange(cells, tidx2, tidx, cursorX, cursorY, width, height);

        Element t10 = BoardState.findCellInRange(cells, tidx1n, tidy2, cursorX, cursorY, width, height);
        Element t11 = BoardState.findCellInRange(cells, tidx1n, tidy1n, cursorX, cursorY, width, height);
        Element t12 = BoardState.findCellInRange(cells, tidx1, tidy2, cursorX, cursorY, width, height);
        Element t13 = BoardState.findCellInRange(cells, tidx1, tidy1n, cursorX, cursorY, width, height);

        List<MatchShape> matchShapes = new ArrayList<MatchShape>();

        //horizontal three centred on the element
        if (canCombine(t0, t06) && canCombine(t0, t08)) {
            // The row x-1..x+1 is the base. Every shape in this block extends it, so none is
            // produced unless both side neighbours match.
            matchShapes.add(new MatchShape(3, t0, t06, t08));

            // Size 5 marks four in a row: the base plus x-2 here, or x+2 in the next test.
            if (canCombine(t0, t07)) {
                matchShapes.add(new MatchShape(5, t0, t06, t08, t07));
            }

            if (canCombine(t0, t09)) {
                matchShapes.add(new MatchShape(5, t0, t06, t08, t09));
            }

            // Size 7 for a T: the row of three plus two cells along the element's column, either
            // t02/t03 here or t04/t05 next.
            if (canCombine(t0, t02) && canCombine(t0, t03)) {
                matchShapes.add(new MatchShape(7, t0, t06, t08, t02, t03));
            }

            if (canCombine(t0, t04) && canCombine(t0, t05)) {
                matchShapes.add(new MatchShape(7, t0, t06, t08, t04, t05));
            }

            // Example: same-type cells at x-2..x+2 give sizes 3, 5, 5 and 7 from this block, plus
            // two size-3 end triples further down. A single run therefore yields several nested
            // candidates.
            if (canCombine(t0, t07) && canCombine(t0, t09)) {
                //long strip
                matchShapes.add(new MatchShape(7, t0, t06, t08, t07, t09));

                if (canCombine(t0, t02)) {
                    // Size 11 adds one column cell to the five-long row and size 12 adds a second,
                    // so these shapes hold six or seven cells.
                    matchShapes.add(new MatchShape(11, t0, t06, t07, t08, t09, t02));
                    if (canCombine(t0, t03)) {
                        matchShapes.add(new MatchShape(12, t0, t06, t07, t08, t09, t02, t03));
                    }
                }

                if (canCombine(t0, t04)) {
                    matchShapes.add(new MatchShape(11, t0, t06, t07, t08, t09, t04));
                    if (canCombine(t0, t05)) {
                        matchShapes.add(new MatchShape(12, t0, t06, t07, t08, t09, t04, t05));
                    }
                }
            }
        }

        //vertical three centred on the element
        if (canCombine(t0, t02) && canCombine(t0, t04)) {
            // Mirror of the block above, built on the column y-1..y+1, with the row cells t06..t09
            // as the arms.
            matchShapes.add(new MatchShape(3, t0, t02, t04));

            if (canCombine(t0, t03)) {
                matchShapes.add(new MatchShape(5, t0, t02, t04, t03));
            }

            if (canCombine(t0, t05)) {
                matchShapes.add(new MatchShape(5, t0, t02, t04, t05));
            }

            if (canCombine(t0, t06) && canCombine(t0, t07)) {
                matchShapes.add(new MatchShape(7, t0, t02, t04, t06, t07));
            }

            if (canCombine(t0, t08) && canCombine(t0, t09)) {
                matchShapes.add(new MatchShape(7, t0, t02, t04, t08, t09));
            }

            if (canCombine(t0, t03) && canCombine(t0, t05)) {
                matchShapes.add(new MatchShape(7, t0, t02, t04, t03, t05));

                if (canCombine(t0, t06)) {
                    matchShapes.add(new MatchShape(11, t0, t02, t04, t03, t05, t06));
                    if (canCombine(t0, t07)) {
                        matchShapes.add(new MatchShape(12, t0, t02, t04, t03, t05, t06, t07));
                    }
                }

                if (canCombine(t0, t08)) {
                    matchShapes.add(new MatchShape(11, t0, t02, t04, t03, t05, t08));
                    if (canCombine(t0, t09)) {
                        matchShapes.add(new MatchShape(12, t0, t02, t04, t03, t05, t08, t09));
                    }
                }
            }
        }

        //threes with the element at one end
        if (canCombine(t0, t06) && canCombine(t0, t07)) {
            // End triples put the element at one end of a three-long line. The size-7 shapes add
            // two more cells along the other axis from the same corner, forming an L. Each L is
            // reached from both of its arms, so the same five cells can be added twice.
            matchShapes.add(new MatchShape(3, t0, t06, t07));

            if (canCombine(t0, t02) && canCombine(t0, t03)) {
                matchShapes.add(new MatchShape(7, t0, t06, t07, t02, t03));
            }

            if (canCombine(t0, t04) && canCombine(t0, t05)) {
                matchShapes.add(new MatchShape(7, t0, t06, t07, t04, t05));
            }
        }

        if (canCombine(t0, t08) && canCombine(t0, t09)) {
            matchShapes.add(new MatchShape(3, t0, t08, t09));

            if (canCombine(t0, t02) && canCombine(t0, t03)) {
                matchShapes.add(new MatchShape(7, t0, t08, t09, t02, t03));
            }

            if (canCombine(t0, t04) && canCombine(t0, t05)) {
                matchShapes.add(new MatchShape(7, t0, t08, t09, t04, t05));
            }
        }

        if (canCombine(t0, t02) && canCombine(t0, t03)) {
            matchShapes.add(new MatchShape(3, t0, t02, t03));

            if (canCombine(t0, t06) && canCombine(t0, t07)) {
                matchShapes.add(new MatchShape(7, t0, t02, t03, t06, t07));
            }

            if (canCombine(t0, t08) && canCombine(t0, t09)) {
                matchShapes.add(new MatchShape(7, t0, t02, t03, t08, t09));
            }
        }

        if (canCombine(t0, t04) && canCombine(t0, t05)) {
            matchShapes.add(new MatchShape(3, t0, t04, t05));

            if (canCombine(t0, t06) && canCombine(t0, t07)) {
                matchShapes.add(new MatchShape(7, t0, t04, t05, t06, t07));
            }

            if (canCombine(t0, t08) && canCombine(t0, t09)) {
                matchShapes.add(new MatchShape(7, t0, t04, t05, t08, t09));
            }
        }

        //2x2 squares
        if (canCombine(t0, t06) && canCombine(t0, t02) && canCombine(t0, t10)) {
            // The square spanning x-1..x and y..y+1 has size 4. Size 5 adds one cell in line with
            // the element (y+2, y-1, x-2 or x+1), giving a square with a tail.
            matchShapes.add(new MatchShape(4, t0, t06, t02, t10));

            if (canCombine(t0, t03)) {
                matchShapes.add(new MatchShape(5, t0, t06, t02, t10, t03));
            }

            if (canCombine(t0, t04)) {
                matchShapes.add(new MatchShape(5, t0, t06, t02, t10, t04));
            }

            if (canCombine(t0, t07)) {
                matchShapes.add(new MatchShape(5, t0, t06, t02, t10, t07));
            }

            if (canCombine(t0, t08)) {
                matchShapes.add(new MatchShape(5, t0, t06, t02, t10, t08));
            }
        }

        // The other three squares follow the same pattern, each using diagonal t11, t12 or t13 and
        // tails on the element's free sides.
        if (canCombine(t0, t06) && canCombine(t0, t04) && canCombine(t0, t11)) {
            matchShapes.add(new MatchShape(4, t0, t06, t04, t11));

            if (canCombine(t0, t02)) {
                matchShapes.add(new MatchShape(5, t0, t06, t04, t11, t02));
            }

            if (canCombine(t0, t05)) {
                matchShapes.add(new MatchShape(5, t0, t06, t04, t11, t05));
            }

            if (canCombine(t0, t07)) {
                matchShapes.add(new MatchShape(5, t0, t06, t04, t11, t07));
            }

            if (canCombine(t0, t08)) {
                matchShapes.add(new MatchShape(5, t0, t06, t04, t11, t08));
            }
        }

        if (canCombine(t0, t08) && canCombine(t0, t02) && canCombine(t0, t12)) {
            matchShapes.add(new MatchShape(4, t0, t08, t02, t12));

            if (canCombine(t0, t03)) {
                matchShapes.add(new MatchShape(5, t0, t08, t02, t12, t03));
            }

            if (canCombine(t0, t04)) {
                matchShapes.add(new MatchShape(5, t0, t08, t02, t12, t04));
            }

            if (canCombine(t0, t06)) {
                matchShapes.add(new MatchShape(5, t0, t08, t02, t12, t06));
            }

            if (canCombine(t0, t09)) {
                matchShapes.add(new MatchShape(5, t0, t08, t02, t12, t09));
            }
        }

        if (canCombine(t0, t08) && canCombine(t0, t04) && canCombine(t0, t13)) {
            matchShapes.add(new MatchShape(4, t0, t08, t04, t13));

            if (canCombine(t0, t02)) {
                matchShapes.add(new MatchShape(5, t0, t08, t04, t13, t02));
            }

            if (canCombine(t0, t05)) {
                matchShapes.add(new MatchShape(5, t0, t08, t04, t13, t05));
            }

            if (canCombine(t0, t06)) {
                matchShapes.add(new MatchShape(5, t0, t08, t04, t13, t06));
            }

            if (canCombine(t0, t09)) {
                matchShapes.add(new MatchShape(5, t0, t08, t04, t13, t09));
            }
        }

        // The list is in branch order, not sorted; MatchShape.compareTo puts the largest sizes
        // first.
        return matchShapes;
    }

    /**
     * grid1 is dereferenced directly, so it must be non-null; findMatchShapes only ever passes
     * res. A null grid2 returns false.
     */
    public static boolean canCombine(Element grid1, Element grid2) {
        return grid2 != null && grid1.isSameTypeMatch(grid2) && grid1.isRocket() && grid2.isRocket();
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing MatchShapeFinder. It
     * implements raw Comparable, so compareTo must cast its argument.
     */
    public class MatchShape implements Comparable {
        /**
         * The matched element is always first, because every call in findMatchShapes passes t0
         * first.
         */
        public List<Element> grids;

        /** whether it overlaps another shape earlier in the list. */
        public boolean dominated;

        /** the size of the elimination, larger values sort first */
        public int size;

        /**
         * Copies the varargs into a new ArrayList. size is the weight chosen by findMatchShapes,
         * not the cell count; a size-7 T holds five cells.
         */
        public MatchShape(int size, Element... grids) {
            this.grids = new ArrayList<Element>();
            for (Element e : grids) {
                this.grids.add(e);
            }
            this.grids.size();
            this.size = size;
            this.dominated = false;
        }

        @Override
        public int compareTo(Object obj) {
            MatchShape se2 = (MatchShape) obj;
            // Descending by size: a size-3 shape compared with a size-7 one returns 4, so the 7
            // sorts first. Equal sizes return 0, and a non-MatchShape argument throws
            // ClassCastException.
            return se2.size - size;
        }
    }

    /**
     * lastIndex must not exceed the list size, or get throws. Only entries before it can flag the
     * checked shape.
     */
    public final void markDominated(List<MatchShape> mergedEliminationShapes, MatchShape shapeToBeChecked,
                                    int lastIndex) {
        for (int i = 0; i < lastIndex; i++) {
            MatchShape esSource = mergedEliminationShapes.get(i);
            // MatchShape does not override equals, so this skips the checked shape only when it is
            // the same object, not a copy with equal cells.
            if (esSource.dominated || esSource.equals(shapeToBeChecked)) {
                //no need to check already marked dominated shapes
                continue;
            }
            boolean contained = false;
            // The label sits on the if, so break outer ends the scan at the first shared element.
            outer:
            if (esSource.grids != null && shapeToBeChecked.grids != null) {
                for (Element ts : esSource.grids) {
                    if (shapeToBeChecked.grids.contains(ts)) {
                        contained = true;
                        break outer;
                    }
                }
            }
            // One shared element with any earlier unflagged shape is enough. The flag is only set
            // here, never cleared.
            if (contained) {
                shapeToBeChecked.dominated = true;
            }
        }
    }

    /** 构造函数 */
    public MatchShapeFinder(BoardState gameBoardState) {
    }
}
