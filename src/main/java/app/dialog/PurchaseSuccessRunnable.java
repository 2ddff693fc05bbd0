/*
 * Runs after a beginner pack purchase succeeds. It hides the pack's tag and buy button, refreshes
 * the second and fourth panels, marks the dialog as purchased and no longer purchasing, and shows
 * a localized success toast on the dialog's stage.
 */
package app.dialog;

import app.util.CellUtil;

import com.fenvabex.common.LorroLix;

public class PurchaseSuccessRunnable implements Runnable {
    public final BeginnerPackDialog dialog;

    public PurchaseSuccessRunnable(BeginnerPackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.beginnerPackView.tagGroup.setVisible(false);
        this.dialog.secondPanel.refresh();
        this.dialog.fourthPanel.refresh();
        this.dialog.beginnerPackView.buyButton.setVisible(false);
        this.dialog.purchasing = false;
        this.dialog.purchased = true;
        // buy success, show toast
        CellUtil.createToast(LorroLix.localization.d("vstring/msg_buy_succeed")).show(this.dialog.getStage());
    }
}
