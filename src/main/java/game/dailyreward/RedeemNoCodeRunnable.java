package game.dailyreward;

/**
 * The state of the start-up cloud sync: 0 none, 1 running, 2 finished. MenuScreen waits while it
 * is 1 (DailyRewardState is its other name).
 */
public class RedeemNoCodeRunnable {
	public static RedeemNoCodeRunnable instance;

	public int status;

	public static synchronized RedeemNoCodeRunnable getInstance() {
		if(instance==null)
			instance = new RedeemNoCodeRunnable();
		return instance;
	}
}
