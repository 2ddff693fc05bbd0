package app.dialog;

import com.fenvabex.common.LorroLix;

import app.util.CellUtil;

/**
 * The code is used up, out of its time window or already redeemed by this player.
 */
public class RedeemFailRunnable implements Runnable {

	public final RedeemDialog dialog;

	public RedeemFailRunnable(RedeemDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.views.redeemButton.setVisible(true);
		CellUtil.createToast(LorroLix.localization.getString("vstring/msg_redeem_code_error")).showWarning(dialog.getStage());
	}
}
