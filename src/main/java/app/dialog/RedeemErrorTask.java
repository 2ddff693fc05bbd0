/*
 * Runnable for a failed redemption: shows the redeem button again and a localized
 * redeem-code-error tip on the dialog's stage.
 */
package app.dialog;

import com.fenvabex.common.LorroLix;

import app.util.CellUtil;

public class RedeemErrorTask implements Runnable {

	public final RedeemDialog dialog;

	public RedeemErrorTask(RedeemDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.views.redeemButton.setVisible(true);
		CellUtil.createTip(LorroLix.localization.getString("vstring/msg_redeem_code_error")).show(dialog.getStage());
	}
}
