/*
 * Joins the inherited refiller with a TileDropListener, so both the readiness check and reset
 * cover the regular refill and the tile-drop moves.
 */
package app.match3.stage.drop;

import app.board.refill.ElementRefiller;
import match3.game.board.ui.BoardGroup;

public class CompositeDropHandler extends ElementRefiller {

    // 从上面落下
    public TileDropListener tileDropListener;

    public CompositeDropHandler(BoardGroup stage) {
        super(stage);
        tileDropListener = new TileDropListener(stage);
    }

    @Override
    public boolean isReady() {
        // Both checks run before the results are combined, so the listener's isReady, which starts
        // tile animations, still runs when the inherited check succeeds.
        boolean canMoveGroupWins = super.isReady();
        boolean dropJamWins = tileDropListener.isReady();
        return canMoveGroupWins || dropJamWins;
    }

    @Override
    public void reset() {
        super.reset();
        tileDropListener.reset();
    }
}
