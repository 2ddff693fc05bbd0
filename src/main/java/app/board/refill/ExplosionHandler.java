/*
 * Works out and runs one explosion step of the match board. prepareExplosion hands each matched
 * group to planMagic. For groups of four or more, planMagic picks the cell that will turn into a
 * special piece and points the other members at it. It then passes every member to
 * preExplodeElement2. That method recurses through magic blast areas and neighbouring cells,
 * adding each element that will animate to information.animationElements. Related-element sets on
 * each element's state stop loops. explode2 then triggers those elements and the matched fences,
 * plays the combo sound and, for a non-auto move, spends a move.
 */
package app.board.refill;

import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.FenceActor;
import game.board.element.MagicElement;
import game.board.element.MatchFinder;
import app.element.barrier.LayerBarrier;
import app.match.level.model.ExplodeInformation;
import app.match.level.model.SpawnInfo;
import match3.game.board.ui.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;

import common.util.GameUtils;
import common.util.Logger;
import framework.util.SoundPlayer;
import app.util.CellUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every method reads and writes shared state on the board model and on the passed
 * ExplodeInformation, so the order of calls is prepareExplosion (through explode2) before anything
 * reads animationElements or currMatchFences.
 */
public class ExplosionHandler {

    public BoardGroup controller;
    /**
     * Copied from controller.model once, at construction, so it keeps pointing at that model
     * object for the life of the handler.
     */
    public BoardState board;

    public ExplosionHandler(BoardGroup controller) {
        this.controller = controller;
        this.board = controller.model;
    }
    /**
     * beforeExplode
     */
    public void prepareExplosion(ExplodeInformation information) {
        // Resets the per-step board state before any group is planned, so floating scores from the
        // previous step do not carry into this one.
        board.isInited = false;
        board.floatScores.clear();
        List<Element> currMatchElements;
        // Each group is planned on its own, so two separate groups of four in one move can each
        // spawn their own special piece; planMagic appends to information.animationElements as it
        // goes.
        for (List<Element> elements : information.currMatchElements) {
            currMatchElements = elements;
            planMagic(currMatchElements, information);
        }
        // The copy is taken only after all groups have been planned, so it holds every element
        // this step reaches, and later changes to animationElements do not alter it.
        information.oneTimeExplodeElements = new ArrayList(information.animationElements);

        // fences touching the exploding elements, except unbreakable ones
        MatchFinder finder = board.controller;
        // Stays null when the board has no fence list, so currMatchFences ends up null rather than
        // empty; explode2 checks for both.
        List<FenceActor> fences = null;
        if (finder.board.fences != null) {
            fences = new ArrayList<FenceActor>();
            for (Element element : information.oneTimeExplodeElements) {
                List<FenceActor> allFences = finder.board.fences;
                List<FenceActor> elementFences;
                if (allFences == null) {
                    elementFences = null;
                } else {
                    elementFences = new ArrayList<FenceActor>();
                    for (FenceActor fence : allFences) {
                        // A fence sits between two cells, so it belongs to an element when either
                        // end matches its position. For example, a fence between (2,3) and (2,4)
                        // is picked up for an element at (2,4).
                        if ((fence.firstCell.x == element.posX && fence.firstCell.y == element.posY)
                                || (fence.secondCell.x == element.posX && fence.secondCell.y == element.posY)) {
                            if (!elementFences.contains(fence)) {
                                elementFences.add(fence);
                            }
                        }
                    }
                }
                if (elementFences != null && elementFences.size() > 0) {
                    for (FenceActor fence : elementFences) {
                        // Fences whose hitsLeft is Integer.MAX_VALUE are left out. The contains
                        // check keeps a fence touching two exploding cells from being listed
                        // twice.
                        if (fence.hitsLeft != Integer.MAX_VALUE && !fences.contains(fence)) {
                            fences.add(fence);
                        }
                    }
                }
            }
        }
        information.currMatchFences = fences;

        Logger.log("beforeExplode() -" +
                "information.currMatchElementsInFlat.size=" + information.currMatchElementsInFlat.size() +
                ", information.animationElements.size=" + information.animationElements.size());
    }

    /**
     * explode
     */
    public void explode2(ExplodeInformation information) {
        Logger.log("explode() - " + "information=" + information);
        // Preparation must come first, because the loops below read the lists it fills.
        prepareExplosion(information);

        for (Element element : information.animationElements) {
            element.trigger();
        }

        if (information.currMatchFences != null && information.currMatchFences.size() > 0) {
            for (FenceActor fenceActor : information.currMatchFences) {
                // The list may still hold fences that are not breakable, so each one is checked
                // again before it is triggered.
                if (fenceActor.breakable) {
                    fenceActor.trigger();
                }
            }
        }
        // While the board is frozen, as RewardHandler sets it before its bonus explosions, no
        // combo sound plays.
        if (!board.isFrozen) {
            // The clamp writes back to board.multiplier, so the value stays capped at 8 after this
            // call and the sound key never goes past "sound.combo.8".
            if (board.multiplier > 8) {
                board.multiplier = 8;
            }
            SoundPlayer.play(CellUtil.createBuilder("sound.combo.").append(board.multiplier).toString());
        }
        // Only a move that is not auto counts for the player: it bumps the score counter and, when
        // the level has a move limit, spends one move.
        if (!information.auto) {
            board.score++;
            if (board.levelData.getPassCondition().getMoveLimit() > 0) {
                controller.decrementMoves();
            }
        }
    }

    /**
     * Decides whether one matched group spawns a special piece and where. It marks the chosen
     * element with what to create and sets the other members' moveTo to that cell. Then it runs
     * every member through preExplodeElement2 and counts the spawned piece in the move queue.
     */
    public void planMagic(List<Element> matchedElements, ExplodeInformation information) {
        if (matchedElements != null)
            for (Element e : matchedElements) {
                // Members start their chain count at zero, so the extraTimes values added up in
                // preExplodeElement2 are measured from this group.
                e.state.extraTimes = 0;
            }

        SpawnInfo spawnInfo = null;
        // Groups of three or fewer skip all spawn logic; spawnInfo stays null and the members only
        // go through preExplodeElement2.
        if (matchedElements.size() > 3) {

            // 普通道具
            MagicType matchMagicType = null;
            // 特殊道具
            ElementType typeMagicType = null;

            Element shouldBeMagic = null;
            int shouldBeMagicIndex = -1;

            // The preferred spawn cell is the first member, in list order, that sits on either
            // swapped position and carries no magic.
            if (information.firstGridPoint != null && information.secondGridPoint != null) {
                for (int i = 0; i < matchedElements.size(); i++) {
                    Element element = matchedElements.get(i);
                    if (element.posX == information.firstGridPoint.x && element.posY == information.firstGridPoint.y || element.posX == information.secondGridPoint.x && element.posY == information.secondGridPoint.y) {
                        boolean flag = element.magic == null;
                        if (flag) {
                            shouldBeMagic = element;
                            shouldBeMagicIndex = i;
                            break;
                        }
                    }
                }
            }

            // If no swapped cell qualifies, a random member without magic is used. If every member
            // already has magic, index stays -1 and nothing spawns.
            if (shouldBeMagic == null) {
                int index = -1;
                // 随机找一个Tile
                List<Element> findTiles = new ArrayList<Element>();
                for (int i = 0; i < matchedElements.size(); i++) {
                    Element element = matchedElements.get(i);
                    boolean flag = element != null && element.magic == null;
                    if (flag) {
                        findTiles.add(element);
                    }
                }

                if (findTiles.size() > 0) {
                    index = MathUtils.random(0, findTiles.size() - 1);
                }
                // Here the index points into findTiles, not matchedElements; it is only tested
                // against zero below.
                shouldBeMagicIndex = index;

                if (index >= 0) {
                    shouldBeMagic = findTiles.get(index);
                }
            }

            // 如果找到了道具
            if (shouldBeMagicIndex >= 0) {

                // 消除4个
                if (matchedElements.size() == 4) {
                    // Four in a column gives vertical, four in a row gives horizontal, and any
                    // other shape of four, such as a 2x2 block, gives help.
                    if (GameUtils.isVerticalLine(matchedElements)) {
                        matchMagicType = MagicType.vertical;
                    } else if (GameUtils.isHorizontalLine(matchedElements)) {
                        matchMagicType = MagicType.horizontal;
                    } else {
                        // 如果不是水平或垂直，则为帮助型魔法
                        matchMagicType = MagicType.help;
                    }
                } else if (matchedElements.size() == 5) {
                    // 消除5个，有可能出现同色炸弹或方形炸弹
                    if (GameUtils.isVerticalLine(matchedElements) || GameUtils.isHorizontalLine(matchedElements)) {
                        // Five in a straight line sets an element type (same) rather than a magic
                        // type, so only spawnInfo.elementType is filled for this case.
                        typeMagicType = ElementType.same;
                    } else {
                        // These four values record the group's bounding box, which is used to tell
                        // a square-shaped five from any other bent five.
                        int minX = Integer.MAX_VALUE;
                        int maxX = Integer.MIN_VALUE;
                        int minY = Integer.MAX_VALUE;
                        int maxY = Integer.MIN_VALUE;

                        for (Element element : matchedElements) {
                            if (element.posX < minX) {
                                minX = element.posX;
                            }

                            if (element.posX > maxX) {
                                maxX = element.posX;
                            }

                            if (element.posY < minY) {
                                minY = element.posY;
                            }

                            if (element.posY > maxY) {
                                maxY = element.posY;
                            }
                        }
                        // The group counts as a grid when it spans exactly three columns and three
                        // rows. For example, an L with x from 1 to 3 and y from 4 to 6 gives 3-1=2
                        // and 6-4=2, so it becomes grid.
                        boolean grid = maxX - minX == 2 && maxY - minY == 2;
                        if (grid) {
                            // 方形炸弹
                            matchMagicType = MagicType.grid;
                        } else {
                            // 否则就是帮助型魔法
                            matchMagicType = MagicType.help;
                        }
                    }
                } else if (matchedElements.size() >= 6) {
                    // 消除6个以上
                    matchMagicType = MagicType.Super;
                }
            }

            if (shouldBeMagic != null) {
                spawnInfo = new SpawnInfo();
                spawnInfo.element = shouldBeMagic;
                spawnInfo.magicType = matchMagicType;
                spawnInfo.elementType = typeMagicType;
            }

        }

        for (Element element : matchedElements) {
            if (spawnInfo != null && spawnInfo.element != null) {
                Element magicElement = spawnInfo.element;
                // The chosen element records the piece to create. Every other member gets moveTo
                // set to the chosen cell; for example, a spawn at (3,5) gives each other member
                // moveTo (3,5).
                if (element.equals(magicElement)) {

                    // 正在添加道具的方块
                    if (spawnInfo.magicType != null) {
                        element.state.createMagicType = spawnInfo.magicType;
                    }

                    if (spawnInfo.elementType != null) {
                        element.state.createElementType = spawnInfo.elementType;
                    }

                } else {
                    // 往道具位置移动
                    element.state.moveTo = new GridPoint2(spawnInfo.element.posX, spawnInfo.element.posY);
                }
            }
            // Every member, chosen or not, is collected for explosion.
            preExplodeElement2(element, information);

        }

        // Spawned pieces are counted only while the game is not over. A same element type is
        // counted as MagicType.same.
        if (spawnInfo != null) {
            // 如果有生成道具
            if (!board.gameOver) {
                if (spawnInfo.magicType != null) {
                    board.moveQueue.countMagic(spawnInfo.magicType);
                }

                if (spawnInfo.elementType != null && spawnInfo.elementType == ElementType.same) {
                    board.moveQueue.countMagic(MagicType.same);
                }
            }
        }
    }

    /**
     * preExplodeElement
     */
    public void preExplodeElement2(Element element, ExplodeInformation information) {
        // Collects one element into animationElements and, through recursion, everything its
        // explosion reaches. An element that is still moving only has its explodeTimes raised; it
        // is neither collected nor chained.
        if (board.isInMove(element)) {
            element.state.explodeTimes += 1;
            return;
        }

        // Elements already waiting for refill are skipped entirely, apart from the log line.
        if (board.cellsToRefill.contains(element)) {
            Logger.log(">>>>>>>>>>>>>>>>>>>>preExplodeElement() - element in Drop Queue" + ", element=" + element);
            return;
        }

        // The element is added before any chaining, so the elements it sets off come after it in
        // the list.
        information.animationElements.add(element);

        // 1. 查找魔法
        if (element.getPureMagic() != null) {
            // ok, be explode as a magic
            MagicElement magic = element.getPureMagic();
            if (magic != null) {
                BoardState magicBoard = magic.board;
                // The magic asks its own board for the cells it hits, starting from its own cell.
                List<GridPoint2> affectedPoss = magic.getAffectedPositions(magicBoard.gridCells, magic.cell, magicBoard);
                if (affectedPoss != null && affectedPoss.size() > 0) {
                    int row;
                    Element subElement;
                    for (GridPoint2 affectedPos : affectedPoss) {
                        // extra times
                        int rowGap = Math.abs(affectedPos.x - element.posX);
                        int columnGap = Math.abs(affectedPos.y - element.posY);
                        row = Math.max(rowGap, columnGap);

                        // init sub element
                        subElement = board.getCell(affectedPos.x, affectedPos.y);
                        if (subElement != null) {
                            // A bomb in the blast gets genTileWhenExplode set when the exploding
                            // element already has it, or when GameUtils.isExplodable says the bomb
                            // can explode.
                            if (subElement.isBomb()) {
                                if (element.state.genTileWhenExplode || GameUtils.isExplodable(subElement)) {
                                    subElement.state.genTileWhenExplode = true;
                                }
                            }

                            // Only sub-elements with some effect are chained further. A pair
                            // already linked in either direction, by neighbour or by magic, is
                            // skipped, so A setting off B cannot set off A again.
                            if (subElement.hasAnyEffect()) {
                                // avoid infinite chain explode call
                                if (subElement.state.nearbyRelatedElements.contains(element)
                                        || element.state.nearbyRelatedElements.contains(subElement)) {
                                    continue;
                                }

                                // avoid infinite chain explode call
                                if (subElement.state.magicRelatedElements.contains(element)
                                        || element.state.magicRelatedElements.contains(subElement)) {
                                    continue;
                                }
                                // extraTimes
                                subElement.state.extraTimes = element.state.extraTimes + row;

                                // The link is stored before the recursive call, so that call sees
                                // it and does not come back to this element.
                                subElement.state.magicRelatedElements.add(element);
                                subElement.state.relatedMagics.add(magic);

                                // handle sub magic recursively
                                preExplodeElement2(subElement, information);
                            }
                        }
                    }
                }
            }
        }

        // 2. 查找并收集邻居
        if (element.canFall()) {
            // Neighbours are gathered only for elements that can fall and are either part of the
            // flat match list or a LayerBarrier.
            if (information.currMatchElementsInFlat.contains(element) || element instanceof LayerBarrier) {
                Set<Element> nb = new HashSet<Element>();
                // addNeighbors fills nb, limited to the cursor-based board bounds passed in.
                board.controller.addNeighbors(board.gridCells, element, nb, board.cursorX, board.boardWidth, board.cursorY, board.boardHeight);

                if (nb.size() > 0) {
                    for (Element nbe : nb) {
                        // 避免被已被触发爆炸的干扰

                        // avoid infinite chain explode call
                        if (nbe.state.nearbyRelatedElements.contains(element)) {
                            continue;
                        }

                        // avoid infinite chain explode call
                        if (nbe.state.magicRelatedElements.contains(element)) {
                            continue;
                        }

                        // The neighbour's chain count is this element's count plus whatever
                        // getPriority returns for that neighbour.
                        nbe.state.extraTimes = element.state.extraTimes + element.getPriority(nbe);

                        // Stored before the recursion, so the neighbour's own pass does not chain
                        // back into this element.
                        nbe.state.nearbyRelatedElements.add(element);

                        preExplodeElement2(nbe, information);
                    }
                }
            }
        }
    }
}
