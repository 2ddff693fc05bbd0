/*
 * Runs a LightningStepAction's prepared explosion later, once its scheduled delay has passed. It
 * records the owner's priority as the board's moveIndex and then passes the explode information to
 * explode2.
 */
package app.match.effect;

import app.match.level.model.ExplodeInformation;

public class ApplyActionRunnable implements Runnable {

    public final LightningStepAction owner;
    public final ExplodeInformation action;

    public ApplyActionRunnable(LightningStepAction owner, ExplodeInformation action){
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        owner.board.moveIndex = this.owner.priority;
        owner.context.resolveHandler.explode2(action);
    }
};
