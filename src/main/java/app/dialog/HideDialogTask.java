/*
 * Runnable that plays the lottery dialog's slideInAndFade animation when run.
 */
package app.dialog;

public class HideDialogTask implements Runnable {

	public final LotteryDialog dialog;

	public HideDialogTask(LotteryDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.slideInAndFade();
	}
}
