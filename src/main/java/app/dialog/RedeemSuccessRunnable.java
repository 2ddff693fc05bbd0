package app.dialog;

import common.util.GameUtils;
import app.util.CellUtil;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.common.LorroLix;

/**
 * Switches the redeem dialog from its pending group to its success group after 0.5s, showing the
 * formatted amount in the localized message.
 */
public class RedeemSuccessRunnable implements Runnable {
    public final RedeemDialog dialog;
    public final int amount;

    public RedeemSuccessRunnable(RedeemDialog dialog, int amount) {
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public void run() {
        dialog.addAction(Actions.sequence(Actions.delay(0.5f),
                Actions.run(new Runnable() {
                    public void run() {
                        // Components are disposed and the status refreshed before the groups swap,
                        // in the same order the heart purchase uses.
                        dialog.disposeComponents();
                        GameUtils.updateStatus();
                        // show success info in successGroup
                        dialog.ui.successGroup.setVisible(true);
                        dialog.ui.pendingGroup.setVisible(false);
                        String successInfo = LorroLix.localization.a("vstring/msg_redeem_success", CellUtil.format("", amount));
                        dialog.ui.label.setText(successInfo);
                    }
                })));
    }
}
