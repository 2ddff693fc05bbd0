/*
 * Handles the asynchronous result for a spin result dialog on the render loop. On success it
 * closes the spin dialog and opens a LotteryDialog whose close action resets the spin dialog
 * through CloseDialogRunnable. On failure it shows the returned message as a localized toast.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;
import app.util.CellUtil;

public class RewardCallback implements LorroLixCallback {
    public final SpinDialog.ResultDialog dialog;

    public RewardCallback(SpinDialog.ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (callbackData.result) {
                    dialog.spinDialog.close();

                    BaseDialog lotteryDialog = new LotteryDialog();
                    lotteryDialog.showOn(dialog.getStage());
                    lotteryDialog.onCloseAction = new CloseDialogRunnable(dialog);
                } else {
                    // callbackData.msg is used as a localization key, not as display text.
                    CellUtil.createToast(LorroLix.localization.getString(callbackData.msg)).show(dialog.getStage());
                }
            }
        });
    }
}
