/*
 * Plans how tiles fall into empty cells, then animates the result. reset first repeats
 * fillDropListByTop2, which moves one tile per call, either down a listed drop source or through a
 * portal. It then scans from the bottom row for diagonal slides and refills from the top after
 * each slide. Every move updates the board grid and the tile's coordinates at once, but only
 * queues animations in pendingActions and gridPoints. isReady later turns those queues into
 * staggered action sequences, and pathsByTile stops planning when a tile would revisit a cell.
 */
package app.match3.stage.drop;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.TileType;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import common.util.GameUtils;
import game.board.element.BoardCell;
import game.board.element.BoardState;
import game.board.element.ClearTileTask;
import game.board.element.Element;
import game.board.element.FenceActor;
import game.board.element.SetOriginTask;
import game.board.element.TileActor;
import app.match.listener.Checkable;
import app.match.level.model.DropGrid;
import app.match.level.model.GridTarget;
import app.match3.stage.BoardStage;
import match3.game.board.ui.BoardGroup;
import common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TileDropListener implements Checkable {

    public BoardGroup gameStage;
    public BoardState board;

    /**
     * 记录一颗球的所有到达的点
     */
    public Map<TileActor, List<GridPoint2>> pathsByTile = new HashMap<>();

    /**
     * Pairs a source tile with the DropGrid entry it came from, so the move can tell a portal hop
     * from a plain fall.
     */
    public class DropCandidate {
        public TileActor tile;
        public DropGrid source;

        public DropCandidate(TileActor t1, DropGrid source) {
            tile = t1;
            this.source = source;
        }
    }

    public TileDropListener(BoardGroup stage) {
        gameStage = stage;
        board = gameStage.model;
    }

    /**
     * Returns false when tileList is null or empty. Otherwise it starts every planned move and
     * returns true, staggering the start delays by cell weight relative to the lowest weight among
     * the moving tiles.
     */
    @Override
    public boolean isReady() {
        List<TileActor> tiles = board.tileList;
        if (tiles != null && tiles.size() > 0) {
            GridPoint2 p = new GridPoint2();
            Map<BoardCell, Integer> aw = new HashMap<>();
            int eMax = Integer.MAX_VALUE;
            for (BoardCell tile : board.tileList) {
                // Weights are read at each tile's final cell, and a cell missing from pointWeights
                // counts as 0. p is reused only as the lookup key and is never stored.
                Integer w = board.swapRule.pointWeights.get(p.set(tile.gridX, tile.gridY));
                if (w == null) w = 0;
                if (w < eMax) eMax = w;
                aw.put(tile, w);
            }

            for (TileActor tile : board.tileList) {
                // tileType is overwritten with the weight above the minimum. For example, weights
                // 3 and 5 become 0 and 2, which gives delays of 0 and 0.08 seconds below.
                tile.tileType = aw.get(tile) - eMax;
            }


            for (TileActor tile : board.tileList) {
                // Resets scale and sets the origin to x 38, half of the 76-unit spacing used for
                // grid positions, before the new sequence is built.
                tile.setScale(1F);
                tile.setOrigin(38F, 0);
                // An action stored as the user object is removed first, so it does not run
                // alongside the new sequence.
                Action oa = (Action) tile.getUserObject();
                if (oa != null) {
                    tile.removeAction(oa);
                    tile.setUserObject(null);
                }

                // Actions.sequence returns a SequenceAction, a ParallelAction subclass, so the
                // initial delay and the queued moves play one after another in planning order.
                ParallelAction seq = Actions.sequence();
                seq.addAction(Actions.delay(tile.tileType * 0.04f));
                for (int i = 0; i < tile.pendingActions.size(); i++) {
                    seq.addAction(tile.pendingActions.get(i));
                }

                // ClearTileTask runs after the last move, before the landing sound and
                // SetOriginTask.
                seq.addAction(Actions.run(new ClearTileTask(tile)));

                boolean isRemoved = true;
                // A tile counts as visible when x is in [cursorX, boardWidth) and y is in
                // [cursorY, boardHeight); tiles that land outside this window get no sound.
                if (tile.gridX < tile.board.boardWidth && tile.gridX >= tile.board.cursorX
                        && tile.gridY < tile.board.boardHeight && tile.gridY >= tile.board.cursorY) {
                    isRemoved = false;
                }

                // 只在可见区域内的方块加落地效果
                if (!isRemoved) {
                    Direction dir = Direction.bottom;
                    // The last gridPoints entry is the cell the tile left on its final step. With
                    // no recorded step, or with a diagonal one, the sound stays EleDropDown.
                    if (tile.gridPoints.size() > 0) {
                        GridPoint2 p2 = tile.gridPoints.get(tile.gridPoints.size() - 1);
                        if (p2.x == tile.gridX) {
                            // In the same column, a previous y larger than the current y selects
                            // EleDropDown; any other y, including the same cell, selects
                            // EleDropUp.
                            if (p2.y > tile.gridY) {
                                dir = Direction.bottom;
                            } else {
                                dir = Direction.top;
                            }
                        } else if (p2.y == tile.gridY) {
                            // In the same row, a larger previous x selects EleDropLeft and a
                            // smaller one selects EleDropRight.
                            if (p2.x > tile.gridX) {
                                dir = Direction.left;
                            } else {
                                dir = Direction.right;
                            }
                        }
                    }
                    String snd = "EleDropDown";
                    if (dir == Direction.top) {
                        snd = "EleDropUp";
                    } else if (dir == Direction.left) {
                        snd = "EleDropLeft";
                    } else if (dir == Direction.right) {
                        snd = "EleDropRight";
                    }
                    seq.addAction(GameUtils.soundAction(snd));
                }

                seq.addAction(Actions.run(new SetOriginTask(tile)));

                tile.addAction(seq);
            }
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        // Plans all moves for this round without animating them. Phase one repeats the top fill
        // until it reports no change. Phase two does one diagonal slide per pass and stops when a
        // full pass moves nothing, or when a tile would revisit a cell.
        boolean dropped;
        while (true) {
            dropped = fillDropListByTop2();
            if (!dropped) {
                break;
            }
        }

        // 每移动一颗后从底部重新扫描
        while (true) {
            Logger.log("TileDropListener() - fillDropListByLeftTopOrRightTop()");
            List<TileActor> dropList = board.tileList;
            boolean relatedChanged = false;

            // Rows are scanned from the highest index down and columns left to right. The label
            // lets a single slide restart the scan from the bottom.
            scan:
            for (int posY = board.sizeY - 1; posY >= 0; posY--) {
                for (int posX = 0; posX < board.sizeX; posX++) {
                    if (board.getActorAt(posX, posY) == null) {
                        Element ce = board.getCell(posX, posY);
                        // A cell whose element returns false from refreshLabels cannot receive a
                        // tile.
                        if (ce != null && !ce.refreshLabels()) {
                            continue;
                        }

                        BoardCell tLeft = null;
                        BoardCell tRight = null;

                        GridPoint2 l = new GridPoint2(posX, posY);
                        // nextPoints and prevPoints give, for each cell, a neighbour a tile may
                        // slide in from. Each candidate must also pass isDropPathClear.
                        GridPoint2 l1 = board.swapRule.nextPoints.get(l);
                        if (l1 != null) {
                            tLeft = board.getActorAt(l1.x, l1.y);
                            if (!isDropPathClear(tLeft, posX, posY)) {
                                tLeft = null;
                            }
                        }

                        GridPoint2 r = new GridPoint2(posX, posY);
                        GridPoint2 r1 = board.swapRule.prevPoints.get(r);
                        if (r1 != null) {
                            tRight = board.getActorAt(r1.x, r1.y);
                            if (!isDropPathClear(tRight, posX, posY)) {
                                tRight = null;
                            }
                        }

                        BoardCell fromTile = null;
                        if (tLeft != null && tRight != null) {
                            // When both sides qualify, a random boolean picks one, so diagonal
                            // fills can differ between runs.
                            if (MathUtils.randomBoolean()) {
                                fromTile = tLeft;
                            } else {
                                fromTile = tRight;
                            }
                        } else if (tLeft != null) {
                            fromTile = tLeft;
                        } else if (tRight != null) {
                            fromTile = tRight;
                        }

                        // If the chosen tile has already been at this cell, markVisited ends the
                        // whole reset at once, with no further scans in this call.
                        if (fromTile != null) {
                            // 已经到达过该点则停止
                            if (markVisited((TileActor) fromTile, posX, posY)) {
                                return;
                            }
                            // 记录到达表格的点
                            int preX = fromTile.gridX;
                            int preY = fromTile.gridY;
                            // Coordinates and grid are updated before the animation is queued, so
                            // addMoveAction reads the new cell as the target and preX/preY as the
                            // source.
                            fromTile.gridX = posX;
                            fromTile.gridY = posY;
                            // 移动到格子
                            board.putActor(posX, posY, fromTile);
                            board.putActor(preX, preY, null);

                            addMoveAction(fromTile, preX, preY);
                            // tileList doubles as the list of tiles to animate; the contains check
                            // stops a tile that moves several times from being listed twice.
                            if (!dropList.contains(fromTile)) {
                                dropList.add((TileActor) fromTile);
                            }
                            relatedChanged = true;

                            // After a slide, top fills are repeated so that cells opened above are
                            // filled before the next diagonal move. The scan then restarts from
                            // the bottom.
                            while (true) {
                                boolean changed = fillDropListByTop2();
                                if (!changed) {
                                    break;
                                }
                            }
                            break scan;
                        }
                    }
                }
            }

            if (!relatedChanged) {
                break;
            }
        }
    }

    /**
     * Allows a straight drop when a source tile exists, findPairAt finds nothing between its cell
     * and the target, and the target has either no element or one whose refreshLabels returns
     * true.
     */
    public boolean canDropFrom(BoardCell ct, int posX, int posY) {
        if (ct != null) {
            if (board.controller.findPairAt(ct.gridX, ct.gridY, posX, posY) == null) {
                Element ce = BoardState.findCell(board.gridCells, posX, posY);
                if (ce == null || ce.refreshLabels()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks a diagonal slide against fences. Two side cells lie between source and target, which
     * gives two L-shaped routes. The slide is blocked only when each route has a fence on one of
     * its two steps, and the four pairwise checks in each case cover those combinations. Offsets
     * that are not diagonal pass once the element check succeeds.
     */
    public final boolean isDropPathClear(BoardCell ct, int posX, int posY) {
        if (ct == null) {
            return false;
        }

        Element ce = BoardState.findCell(board.gridCells, posX, posY);
        if (ce != null) {
            if (!ce.refreshLabels()) {
                return false;
            }
        }

        // TODO 优化
        FenceActor f1;
        FenceActor f2;
        FenceActor f3;
        FenceActor f4;
        // Source at (posX-1, posY+1): f1 and f4 guard the route through (posX, posY+1), and f3 and
        // f2 guard the route through (posX-1, posY).
        if (ct.gridX - posX == -1 && ct.gridY - posY == 1) {
            f1 = board.controller.findPairAt(posX - 1, posY + 1, posX, posY + 1);
            f2 = board.controller.findPairAt(posX - 1, posY, posX, posY);
            f3 = board.controller.findPairAt(posX - 1, posY + 1, posX - 1, posY);
            f4 = board.controller.findPairAt(posX, posY + 1, posX, posY);
            if (f1 != null && f2 != null) {
                return false;
            }
            if (f3 != null && f4 != null) {
                return false;
            }
            if (f3 != null && f1 != null) {
                return false;
            }
            if (f4 != null && f2 != null) {
                return false;
            }
        } else if (ct.gridX - posX == 1 && ct.gridY - posY == -1) {
            // Source at (posX+1, posY-1): f1 and f4 guard the route through (posX, posY-1), and f3
            // and f2 guard the route through (posX+1, posY).
            f1 = board.controller.findPairAt(posX, posY - 1, posX + 1, posY - 1);
            f2 = board.controller.findPairAt(posX, posY, posX + 1, posY);
            f3 = board.controller.findPairAt(posX + 1, posY - 1, posX + 1, posY);
            f4 = board.controller.findPairAt(posX, posY, posX, posY - 1);
            if (f1 != null && f2 != null) {
                return false;
            }
            if (f3 != null && f4 != null) {
                return false;
            }
            if (f3 != null && f1 != null) {
                return false;
            }
            if (f4 != null && f2 != null) {
                return false;
            }
        } else if (ct.gridX - posX == 1 && ct.gridY - posY == 1) {
            // Source at (posX+1, posY+1): f1 and f3 guard the route through (posX, posY+1), and f4
            // and f2 guard the route through (posX+1, posY).
            f1 = board.controller.findPairAt(posX, posY + 1, posX + 1, posY + 1);
            f2 = board.controller.findPairAt(posX, posY, posX + 1, posY);
            f3 = board.controller.findPairAt(posX, posY + 1, posX, posY);
            f4 = board.controller.findPairAt(posX + 1, posY + 1, posX + 1, posY);
            if (f1 != null && f2 != null) {
                return false;
            }
            if (f3 != null && f4 != null) {
                return false;
            }
            if (f4 != null && f1 != null) {
                return false;
            }
            if (f3 != null && f2 != null) {
                return false;
            }
        } else if (ct.gridX - posX == -1 && ct.gridY - posY == -1) {
            // Source at (posX-1, posY-1): f1 and f3 guard the route through (posX, posY-1), and f4
            // and f2 guard the route through (posX-1, posY).
            f1 = board.controller.findPairAt(posX - 1, posY - 1, posX, posY - 1);
            f2 = board.controller.findPairAt(posX - 1, posY, posX, posY);
            f3 = board.controller.findPairAt(posX, posY, posX, posY - 1);
            f4 = board.controller.findPairAt(posX - 1, posY, posX - 1, posY - 1);
            if (f1 != null && f2 != null) {
                return false;
            }
            if (f3 != null && f4 != null) {
                return false;
            }
            if (f4 != null && f1 != null) {
                return false;
            }
            if (f3 != null && f2 != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 标记方块曾经到达的点
     *
     * @return true 表示已经到达过，不可以继续掉落
     */
    public final boolean markVisited(TileActor tile, int posX, int posY) {
        // The list for each tile is created on first use and searched linearly, so the cost of
        // each check grows with the number of cells that tile has reached.
        List<GridPoint2> gp = pathsByTile.get(tile);

        if (gp == null) {
            gp = new ArrayList<>();
            pathsByTile.put(tile, gp);
        }

        // 已经存在则不可以继续掉落
        for (GridPoint2 p : gp) {
            if (posX == p.x && posY == p.y) {
                return true;
            }
        }

        // 增加新的路径点
        gp.add(new GridPoint2(posX, posY));

        return false;
    }

    /**
     * 每次循环填充1颗
     *
     * @return false 表示填充不需要再继续了
     */
    public final boolean fillDropListByTop2() {
        Logger.log("TileDropListener() - fillDropListByTop()");

        // Each call moves at most one tile, or starts one refill, and then returns true so the
        // caller rescans from the first row. It returns false when a full scan finds nothing, or
        // when the chosen tile would revisit a cell.
        List<TileActor> dropList = board.tileList;

        for (int posY = 0; posY < board.sizeY; posY++) {    //  从上而下，一个格子一个格子填
            for (int posX = 0; posX < board.sizeX; posX++) {

                // 找到一个没有球的格子，如果上面有球则落球
                if (board.getActorAt(posX, posY) == null) {

                    Element ce = board.getCell(posX, posY);
                    if (ce != null) {
                        if (!ce.refreshLabels()) {
                            continue;
                        }
                    }

                    BoardCell dropTile = null;
                    DropCandidate dropCandidate = null;

                    // 能否落下
                    GridPoint2 l = new GridPoint2(posX, posY);
                    // dropGridLists gives the cells a tile may drop from into this one. When there
                    // are several, one of the tiles that pass canDropFrom is picked at random.
                    List<DropGrid> lb = board.swapRule.dropGridLists.get(l);
                    if (lb != null && lb.size() > 0) {
                        if (lb.size() == 1) {
                            DropGrid d1 = lb.get(0);
                            // dropTile may be null here; canDropFrom rejects a null tile.
                            dropTile = board.getActorAt(d1.posX, d1.posY);
                            if (canDropFrom(dropTile, posX, posY)) {
                                dropCandidate = new DropCandidate((TileActor) dropTile, d1);
                            }
                        } else {
                            List<DropCandidate> dropCandidates = new ArrayList<>();
                            for (DropGrid d1 : lb) {
                                dropTile = board.getActorAt(d1.posX, d1.posY);
                                if (canDropFrom(dropTile, posX, posY)) {
                                    dropCandidates.add(new DropCandidate((TileActor) dropTile, d1));
                                }
                            }

                            if (dropCandidates.size() > 0) {
                                dropCandidate = dropCandidates.get(MathUtils.random(0, dropCandidates.size() - 1));
                            }
                        }
                    }

                    if (dropCandidate != null) {
                        TileActor thisDropTile = dropCandidate.tile;

                        if (markVisited(thisDropTile, posX, posY)) {
                            return false;
                        }

                        DropGrid d1 = dropCandidate.source;

                        // preX/preY are captured before the coordinates change; they become the
                        // animation's start point and the recorded gridPoints entry.
                        int preX = thisDropTile.gridX;
                        int preY = thisDropTile.gridY;

                        // 落球
                        board.putActor(posX, posY, thisDropTile);
                        board.putActor(preX, preY, null);
                        thisDropTile.gridX = posX;
                        thisDropTile.gridY = posY;

                        // 隧道移动
                        if (d1.isPortal) {
                            Logger.log("addMoveToActionByThrough() - posX=" + thisDropTile.gridX + ",posY=" + thisDropTile.gridY + ",fromPosX=" + preX + ",fromPosY=" + preY);
                            // Portal hops use the same straight-line duration, capped at 0.3
                            // seconds.
                            float dropDuration = GameUtils.getMoveDuration(preX * 76F, preY * 76F,
                                    thisDropTile.gridX * 76F, thisDropTile.gridY * 76F,
                                    1200F);
                            if (dropDuration > 0.3f) dropDuration = 0.3f;

                            // t is the hidden time between a 0.05 s shrink-and-fade and a 0.05 s
                            // restore, so the three steps span the move. For example, 0.3 gives t
                            // = 0.2 and 0.05 + 0.2 + 0.05 = 0.3; very short moves clamp t to 0.
                            float t = dropDuration - 0.1f;
                            if (t < 0) {
                                t = 0;
                            }
                            ParallelAction a = Actions.parallel(Actions.moveTo(thisDropTile.gridX * 76F, thisDropTile.gridY * 76F,
                                            dropDuration),
                                    Actions.sequence(Actions.parallel(Actions.scaleTo(0.2f, 0.2f, 0.05f), Actions.alpha(0, 0.05f)),
                                            Actions.delay(t),
                                            Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.05f), Actions.alpha(1, 0.05f)))
                            );

                            thisDropTile.pendingActions.add(a);
                            // Records the source cell as addMoveAction does, so isReady can choose
                            // the landing sound from this step.
                            thisDropTile.gridPoints.add(new GridPoint2(preX, preY));
                        } else {
                            addMoveAction(thisDropTile, preX, preY);
                        }

                        if (!dropList.contains(thisDropTile)) {
                            dropList.add(thisDropTile);
                        }
                        return true;
                    } else {
                        // With no source tile, a cell holding an element whose GridTarget carries
                        // the dropJam code asks the board layer to refill it, and that counts as
                        // progress.
                        if (board.controller.hasElement(posX, posY)) {
                            GridTarget gt = board.gridInfo.findTarget(posX, posY);
                            if (gt == null) {
                                // A target missing from gridInfo is created and registered here,
                                // so later calls find it.
                                gt = new GridTarget(posX, posY);
                                board.gridInfo.targets.add(gt);
                            }

                            // gameStage must be a BoardStage whose board layer is already set, as
                            // centerBoard arranges.
                            if (gt.tags != null && gt.tags.contains(TileType.dropJam.code)) {
                                ((BoardStage) gameStage).board.refill(new GridPoint2(posX, posY));
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Queues a straight move from (preX, preY) to the tile's current cell, with positions at 76
     * units per cell, and records the source in gridPoints. The tile's grid coordinates must
     * already hold the target.
     */
    public void addMoveAction(BoardCell ba, int preX, int preY) {
        // 移动加动画
        TileActor lastTile = (TileActor) ba;

        float dropDuration = GameUtils.getMoveDuration(preX * 76F, preY * 76F,
                lastTile.gridX * 76F, lastTile.gridY * 76F,
                1200F);

        Action a = Actions.moveTo(lastTile.gridX * 76F, lastTile.gridY * 76F,
                dropDuration);

        // Visibility uses the same window as isReady: [cursorX, boardWidth) by [cursorY,
        // boardHeight).
        boolean fromLeftInvisibleArea = true;
        if (preX < lastTile.board.boardWidth && preX >= lastTile.board.cursorX
                && preY < lastTile.board.boardHeight && preY >= lastTile.board.cursorY) {
            fromLeftInvisibleArea = false;
        }

        boolean toLeftInvisibleArea = true;
        if (lastTile.gridX < lastTile.board.boardWidth && lastTile.gridX >= lastTile.board.cursorX
                && lastTile.gridY < lastTile.board.boardHeight && lastTile.gridY >= lastTile.board.cursorY) {
            toLeftInvisibleArea = false;
        }

        if (fromLeftInvisibleArea == true && !toLeftInvisibleArea) {
            // Entering the window: the tile starts transparent, is made visible, and fades in over
            // the length of the move.
            a = Actions.parallel(Actions.sequence(
                    Actions.alpha(0),
                    Actions.visible(true),
                    Actions.alpha(1, dropDuration)), a);
        } else if (fromLeftInvisibleArea == false && toLeftInvisibleArea) {
            // Leaving the window: the tile fades out over the move, is hidden, and then its alpha
            // is restored to 1 while it stays hidden.
            a = Actions.parallel(Actions.sequence(
                    Actions.alpha(0, dropDuration),
                    Actions.visible(false),
                    Actions.alpha(1)), a);
        }

        lastTile.pendingActions.add(a);
        lastTile.gridPoints.add(new GridPoint2(preX, preY));
    }
}
