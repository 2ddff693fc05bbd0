package game.dailyreward;

import app.user.GameUser;

import com.fenvabex.bmob.entity.SocializeUser;

/**
 * After the start-up sync fetched the player from the cloud (UserDataCallback merged it into
 * user): saves the player locally, then finishes the sync.
 */
public class RedeemSuccessRunnable implements Runnable {
	public final RedeemNoCodeRunnable state;
	public final SocializeUser user;
	public final GameUser gameUser;
	public final SyncFinishRunnable onFinish;

	public RedeemSuccessRunnable(RedeemNoCodeRunnable state, SocializeUser user, GameUser gameUser, SyncFinishRunnable onFinish) {
		this.state = state;
		this.user = user;
		this.gameUser = gameUser;
		this.onFinish = onFinish;
	}

	@Override
	public void run() {
		gameUser.user = user;
		PlayerData.getInstance().saveUserInfo(gameUser);
		onFinish.run();
	}
}
