package game.dailyreward;

/**
 * Marks the start-up sync as finished.
 */
public class SyncFinishRunnable implements Runnable {
	public final RedeemNoCodeRunnable state;

	public SyncFinishRunnable(RedeemNoCodeRunnable state) {
		this.state = state;
	}

	@Override
	public void run() {
		state.status = 2;
	}
}
