package app.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import common.util.GameUtils;
import game.dailyreward.PlayerData;

/**
 * The free +10 moves offer pops in. It is kept for this level only: the level is saved, so later
 * levels don't offer it again.
 */
public class ShowFreeOfferRunnable implements Runnable {

    public final SupplyDialog dialog;

    public ShowFreeOfferRunnable(SupplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        GameUtils.putInt(PlayerData.getInstance().settings, "showAdd10Free", dialog.supplyConfig.level, true);
        dialog.widgets.add10BtnFree.setOrigin(Align.center);
        dialog.widgets.add10BtnFree.setScale(0);
        dialog.widgets.add10BtnFree.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
    }
}
