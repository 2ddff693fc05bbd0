/*
 * Runnable that calls refresh on the DailyChallengeDialog given at construction.
 */
package app.dialog;

	public class RefreshTask implements Runnable {
		public final DailyChallengeDialog target;

		public RefreshTask(DailyChallengeDialog target) {
			this.target = target;
		}

		@Override
		public void run() {
			target.refresh();
		}
	}
