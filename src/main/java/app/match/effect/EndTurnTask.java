/*
 * Runnable that casts its owner's hud to PostDropHandlerChain and, when run, asks it to check
 * pending drops.
 */
package app.match.effect;

import app.board.refill.PostDropHandlerChain;

public class EndTurnTask implements Runnable {

    public final CollectFinishedElementsAction owner;

    public EndTurnTask(CollectFinishedElementsAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((PostDropHandlerChain) owner.hud).checkPendingDrops();
    }
}
