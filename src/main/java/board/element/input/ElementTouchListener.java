/*
 * Handles pointer input for one board element, covering selection, swapping and booster use,
 * through state shared on the board: selectedCell, swapCell and cascading. touchDown either spends
 * a selected booster on the touched cell, or selects the cell or swaps it with an adjacent
 * selected cell. enter performs a drag-swap when the pointer slides from the selected cell onto a
 * neighbour, and it sets cascading. touchUp clears the selection only when cascading is set, so a
 * plain tap keeps its selection for a later tap on a neighbour.
 */
package board.element.input;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import common.util.GameUtils;
import framework.util.SoundPlayer;
import app.ui2.SkeletonEffect;
import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;
import app.board.refill.BoardContext;
import app.board.refill.PostDropHandlerChain;
import app.board.refill.BoosterUseRunnable;
import app.match.level.model.ExplodeInformation;
import match3.game.board.ui.BoosterView;

import java.util.ArrayList;
import java.util.List;

public class ElementTouchListener extends InputListener {
    /**
     * The cell this listener is bound to; every handler reads the board and screen through it.
     */
    public final Element element;

    public ElementTouchListener(Element element) {
        this.element = element;
    }

    @Override
    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        final Element fromCell = element;

        boolean smartChange = false;
        if (fromCell != null) {
            BoardState gameLevel = fromCell.level;
            // Entering counts only when the cell isFrozen, the board is initialised and idle (no
            // lock, game over, hint, fall, move or pending refill), and the cell lies from
            // cursorX/cursorY up to the board width/height.
            if (fromCell.isFrozen()
                    && gameLevel.isInited
                    && !gameLevel.movesLocked
                    && !gameLevel.gameOver
                    && !gameLevel.hasHint
                    && !fromCell.falling
                    && !gameLevel.isInMove(fromCell)
                    && !gameLevel.cellsToRefill.contains(fromCell)
                    && fromCell.posX >= gameLevel.cursorX && fromCell.posX < gameLevel.boardWidth
                    && fromCell.posY >= gameLevel.cursorY && fromCell.posY < gameLevel.boardHeight
            ) {
                // When matchPoints is non-empty, only those grid positions accept input; a null or
                // empty list allows every cell that passes the gate.
                if (gameLevel.matchPoints != null && gameLevel.matchPoints.size() > 0) {
                    smartChange = gameLevel.matchPoints.contains(new GridPoint2(fromCell.posX, fromCell.posY));
                } else {
                    smartChange = true;
                }
            }
        }

        if (!smartChange) return;
        PostDropHandlerChain handler = (PostDropHandlerChain) fromCell.screen.hud;
        BoardState level = handler.board;

        // Drag-swap: the previous selection is hidden and cleared, then the swap runs. Setting
        // cascading to true tells touchUp to clear the selection afterwards.
        if (level.selectedCell != null
                && fromCell.isAdjacentTo(level.selectedCell)) {

            level.selectedCell.onHide();
            level.swapCell = fromCell;
            Element swapCell = level.selectedCell;
            level.selectedCell = null;
            level.swapCell = null;

            level.cascading = true;
            handler.screen.swapElements(swapCell, fromCell, true);
        }
        super.enter(event, x, y, pointer, fromActor);
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        final Element fromCell = element;

        boolean smartChange = false;
        if (fromCell != null) {
            BoardState gameLevel = fromCell.level;
            // This is the same gate as in enter but without the isFrozen check, so a booster can
            // land on any cell that passes it.
            if (gameLevel.isInited
                    && !gameLevel.movesLocked
                    && !gameLevel.gameOver
                    && !gameLevel.hasHint
                    && !fromCell.falling
                    && !gameLevel.isInMove(fromCell)
                    && !gameLevel.cellsToRefill.contains(fromCell)
                    && fromCell.posX >= gameLevel.cursorX && fromCell.posX < gameLevel.boardWidth
                    && fromCell.posY >= gameLevel.cursorY && fromCell.posY < gameLevel.boardHeight
            ) {
                if (gameLevel.matchPoints != null && gameLevel.matchPoints.size() > 0) {
                    smartChange = gameLevel.matchPoints.contains(new GridPoint2(fromCell.posX, fromCell.posY));
                } else {
                    smartChange = true;
                }
            }
        }

        if (!smartChange) return false;
        PostDropHandlerChain handler = (PostDropHandlerChain) fromCell.screen.hud;
        BoardState level = handler.board;
        // Resetting cascading lets a plain tap keep its selection through touchUp.
        level.cascading = false;
        level.startTime = System.currentTimeMillis();

        SoundPlayer.play("sound.element.select");

        //==========使用道具============
        BoosterType useType = null;
        BoosterView boosterView = handler.screen.screen.boosterView;
        // The selected booster is consumed on this touch even when the cell has no effect and
        // nothing explodes.
        if (boosterView.selectedBooster != null) {
            useType = boosterView.selectedBooster.type;
            boosterView.selectedBooster = null;
            // Only removeOne, cross and bomb are handled here, and only on a cell with
            // hasAnyEffect.
            if ((useType == BoosterType.removeOne || useType == BoosterType.cross || useType == BoosterType.bomb)
                    && fromCell.hasAnyEffect()) {
                level.animating = true;

                BoardContext gc = (BoardContext) handler.screen.cascadeHandler;
                List<List<Element>> candidates0 = new ArrayList<>();

                // cross maps to MagicType.cross and bomb to grid; removeOne leaves the type null,
                // so only the touched cell is exploded. Each booster plays its effect centred on
                // the cell.
                MagicType magicType = null;
                if (useType == BoosterType.cross) {
                    SoundPlayer.play("sound.eliminate.horizontal");
                    magicType = MagicType.cross;

                    Actor actor = new SkeletonEffect("game/boosterCross", "explode");
                    Vector2 ctp = gc.screen.cellCenterOnStage(fromCell.posX, fromCell.posY);
                    actor.setPosition(ctp.x, ctp.y, Align.center);
                    gc.screen.getStage().addActor(actor);

                } else if (useType == BoosterType.bomb) {
                    magicType = MagicType.grid;

                    SoundPlayer.play("sound.eliminate.grid");
                    Actor actor = new SkeletonEffect("game/boosterBomb", "explode");
                    Vector2 ctp = gc.screen.cellCenterOnStage(fromCell.posX, fromCell.posY);
                    actor.setPosition(ctp.x, ctp.y, Align.center);
                    gc.screen.getStage().addActor(actor);

                } else if (useType == BoosterType.removeOne) {
                    Actor actor = new SkeletonEffect("game/boosterRemoveOne", "explode");
                    Vector2 ctp = gc.screen.cellCenterOnStage(fromCell.posX, fromCell.posY);
                    actor.setPosition(ctp.x, ctp.y, Align.center);
                    gc.screen.getStage().addActor(actor);
                }

                fromCell.state.boosterExplode = true;
                // Each candidate is a one-cell group: first the touched cell, then each affected
                // cell that has an effect, with duplicates skipped and every group flagged
                // boosterExplode.
                candidates0.add(GameUtils.singleList(fromCell));
                if (magicType != null) {
                    MagicElement magic = GameUtils.getMagicElement(magicType);
                    List<GridPoint2> ps = magic.getAffectedPositions(gc.board.gridCells, fromCell, gc.board);
                    if (ps != null && ps.size() > 0) {
                        for (GridPoint2 p : ps) {
                            Element cell = gc.board.getCell(p.x, p.y);
                            if (cell != null && cell.hasAnyEffect()
                                    && !GameUtils.containsElement(candidates0, cell)) {
                                cell.state.boosterExplode = true;
                                candidates0.add(GameUtils.singleList(cell));
                            }
                        }
                    }
                }

                new GridPoint2(fromCell.posX, fromCell.posY);

                // Clearing isInited closes the input gate above for every cell.
                gc.board.isInited = false;
                if (GameUtils.isNotEmpty(candidates0)) {
                    final BoosterType ut = useType;
                    // The move is built now and run 0.5 seconds later through BoosterUseRunnable.
                    final ExplodeInformation ei = gc.board.createMove(fromCell, null, candidates0, true);
                    gc.screen.addAction(Actions.delay(0.5f,
                            Actions.run(new BoosterUseRunnable(gc, ei, ut))));
                }
            }
        } else if (fromCell.isFrozen()) {
            // With no booster, an isFrozen cell either swaps with an adjacent selected cell or
            // becomes the new selection, hiding the old one.
            if (level.selectedCell != null
                    && fromCell.isAdjacentTo(level.selectedCell)) {//交换
                level.selectedCell.onHide();
                level.swapCell = fromCell;
                Element swapCell = level.selectedCell;
                level.selectedCell = null;
                level.swapCell = null;
                handler.screen.swapElements(swapCell, fromCell, true);
            } else {//选择
                if (level.selectedCell != null) level.selectedCell.onHide();
                level.selectedCell = fromCell;
                fromCell.onShow();
            }
        }

        // Returning true claims the touch, so scene2d delivers the matching touchUp to this
        // listener.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        final Element fromCell = element;
        BoardState level = ((PostDropHandlerChain) fromCell.screen.hud).board;

        // After a drag-swap, cascading is true and the selection is cleared; after a plain tap it
        // stays.
        if (level.cascading) {
            level.selectedCell = null;
            level.swapCell = null;
        }

        super.touchUp(event, x, y, pointer, button);
    }

}
