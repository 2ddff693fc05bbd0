package game.dailyreward;

/**
 * Another name of the start-up sync state (RedeemNoCodeRunnable).
 */
public class DailyRewardState {

	public static RedeemNoCodeRunnable get() {
		return RedeemNoCodeRunnable.getInstance();
	}
}
