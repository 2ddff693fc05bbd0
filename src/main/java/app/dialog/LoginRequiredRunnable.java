/*
 * Undoes the hidden redeem button from the pending request and shows a warning toast with the
 * login-required message on the dialog's stage.
 */
package app.dialog;

import com.fenvabex.common.LorroLix;

import app.util.CellUtil;

/**
 * A public code needs a logged-in player.
 */
public class LoginRequiredRunnable implements Runnable {

	public final RedeemDialog dialog;

	public LoginRequiredRunnable(RedeemDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.views.redeemButton.setVisible(true);
		CellUtil.createToast(LorroLix.localization.getString("vstring/msg_login_required")).showWarning(dialog.getStage());
	}
}
