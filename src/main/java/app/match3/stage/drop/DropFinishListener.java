/*
 * Removes finished elements and landed tiles from the board's lists and calls checkPendingDrops
 * once both lists are empty. It also queues a JamRelieveStep before the inherited handlers are
 * added, after both drops and explosions.
 */
package app.match3.stage.drop;

import game.board.element.BoardCell;
import game.board.element.Element;
import app.match.effect.JamRelieveStep;
import app.board.refill.PostDropHandlerChain;
import match3.game.board.ui.BoardGroup;
import common.util.Logger;

public class DropFinishListener extends PostDropHandlerChain {

    public DropFinishListener(BoardGroup b) {
        super(b);
    }

    /**
     * A null argument only repeats the emptiness check. Both methods lock this object's monitor,
     * and the nested call from onBoardChanged re-enters it.
     */
    @Override
    synchronized public void onElementRemoved(Element e) {
        if (e != null) {
            board.elementList.remove(e);
        }
        // 元素和方块都处理完后结束
        if (board.elementList.size() == 0 && board.tileList.size() == 0) {
            checkPendingDrops();
        }
    }

    @Override
    synchronized public void onBoardChanged(BoardCell curTile) {
        // 落下动画完成
        Logger.log("notifyTileDropFinished() - tile=" + curTile);

        // Passing null to onElementRemoved reuses the same end check without removing any element.
        board.tileList.remove(curTile);
        onElementRemoved(null);
    }

    @Override
    public void addHandlersAfterDrop() {
        handlers.steps.add(new JamRelieveStep(screen));
        super.addHandlersAfterDrop();
    }

    @Override
    public void addHandlersAfterExplode() {
        handlers.steps.add(new JamRelieveStep(screen));
        super.addHandlersAfterExplode();
    }
}
