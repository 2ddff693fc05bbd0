/*
 * Runnable that shows the localized vstring/msg_oper_failed text as a warning toast on the given
 * redeem dialog's stage.
 */
package app.dialog;

import com.fenvabex.common.LorroLix;
import app.util.CellUtil;

public class OperFailedToast implements Runnable {
    public final RedeemDialog dialog;

    public OperFailedToast(RedeemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        CellUtil.createToast(LorroLix.localization.d("vstring/msg_oper_failed")).showWarning(dialog.getStage());
    }}
