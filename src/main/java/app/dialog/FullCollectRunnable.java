package app.dialog;

/**
 * The piggy bank just became full: the buy now / buy later choice shows; either one closes it.
 */
public class FullCollectRunnable implements Runnable {

	public final SavingCoinDialog dialog;

	public FullCollectRunnable(SavingCoinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.views.buyGroup.setVisible(true);
	}
}
