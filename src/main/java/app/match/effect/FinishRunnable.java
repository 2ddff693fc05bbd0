package app.match.effect;

import app.board.refill.PostDropHandlerChain;

public class FinishRunnable implements Runnable {

        public final ExplodeStep owner;

        public FinishRunnable(ExplodeStep owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            ((PostDropHandlerChain)this.owner.hud).notifyExplodeFinished();
        }
    }
