/*
 * Runnable that tells the owning step's hud, cast to PostDropHandlerChain, that the explosion has
 * finished.
 */
package app.match.effect;

import app.board.refill.PostDropHandlerChain;

public class FinishRunnable implements Runnable {

        public final ActionStep owner;

        public FinishRunnable(ActionStep owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            ((PostDropHandlerChain)this.owner.hud).notifyExplodeFinished();
        }
    }
