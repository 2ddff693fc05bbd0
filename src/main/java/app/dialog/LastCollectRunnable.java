package app.dialog;

/**
 * All saving coins are in and the piggy bank is not newly full: it closes by itself.
 */
public class LastCollectRunnable implements Runnable {

	public final SavingCoinDialog dialog;

	public LastCollectRunnable(SavingCoinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.closeThen(dialog.onCloseAction);
	}
}
