/*
 * Runnable queued by ComboHintStep after its 0.2 s delay. It builds a move from the stored
 * one-element list on the step's board and passes it to the resolve handler's explode2.
 */
package app.match.effect;

import java.util.List;

import app.match.level.model.ExplodeInformation;

public class HintApplyTask implements Runnable {
    public final ComboHintStep step;
    public final List list;

    public HintApplyTask(ComboHintStep step, List list) {
        this.step = step;
        this.list = list;
    }

    @Override
    public void run() {
        ComboHintStep comboHintStep = this.step;
        List list = this.list;
        ExplodeInformation explode = comboHintStep.board.createMove(null, null, list, true);
        comboHintStep.context.resolveHandler.explode2(explode);
    }
}
