package app.match.effect;

import java.util.List;

import app.match.level.model.ExplodeInformation;

/**
 * Runs after the bubble's outward nudge. It turns the single hardFrozen target into a move and
 * hands it to the resolve handler.
 */
public class LinkApplyTask implements Runnable {
    public final ComboLinkStep step;
    public final List list;

    public LinkApplyTask(ComboLinkStep step, List list) {
        this.step = step;
        this.list = list;
    }

    @Override
    public void run() {
        ComboLinkStep comboLinkStep = this.step;
        List list = this.list;
        ExplodeInformation explode = comboLinkStep.board.createMove(null, null, list, true);
        comboLinkStep.context.resolveHandler.explode2(explode);
    }
}
