/*
 * Runnable that sets the lottery dialog's rewarding flag back to false.
 */
package app.dialog;

public class ResetFlagTask implements Runnable {

	public final LotteryDialog dialog;

	public ResetFlagTask(LotteryDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.rewarding = false;
	}
}
