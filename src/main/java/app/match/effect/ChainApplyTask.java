/*
 * Runnable that, when run, builds a move from its stored list on the owner's board and passes it
 * to the owner's resolve handler through explode2.
 */
package app.match.effect;

import java.util.List;

import app.match.level.model.ExplodeInformation;

public class ChainApplyTask implements Runnable {
    public final CollectFinishedElementsAction owner;
    public final List list;

    public ChainApplyTask(CollectFinishedElementsAction owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        CollectFinishedElementsAction action = this.owner;
        List explodeList = this.list;
        ExplodeInformation explode = action.board.createMove(null, null, explodeList, true);
        action.context.resolveHandler.explode2(explode);
    }
}
