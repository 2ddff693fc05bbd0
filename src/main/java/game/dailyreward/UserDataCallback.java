/*
 * Merges the player returned by a cloud fetch into the local SocializeUser. On a successful answer
 * whose data is a SocializeUser, each non-null server field overwrites the local one, and the pass
 * and challenge levels take the larger of the two values. Then onSuccess runs. Any other answer
 * runs only onFinish, so the caller learns the sync ended either way.
 */
package game.dailyreward;

import app.user.GameUser;

import com.fenvabex.bmob.entity.SocializeUser;

import common.bmob.api.AccountCallback;
import common.util.Logger;

/**
 * Start-up sync: takes the player fetched from the cloud into the local user (the levels only
 * rise) and runs onSuccess; when the fetch failed it only runs onFinish.
 */
public class UserDataCallback implements AccountCallback {
	public final SocializeUser user;
	public final GameUser gameUser;
	public final Runnable onSuccess;
	public final Runnable onFinish;

	public UserDataCallback(SocializeUser user, GameUser gameUser, Runnable onSuccess, Runnable onFinish) {
		this.user = user;
		this.gameUser = gameUser;
		this.onSuccess = onSuccess;
		this.onFinish = onFinish;
	}

	@Override
	public void callback(AccountCallbackData callbackData) {
		Logger.info("UserDataCallback.callback() - callbackData=" + callbackData);
		// A success carrying data of another type takes the same onFinish branch as a failure.
		if (callbackData.success && callbackData.data instanceof SocializeUser) {
			SocializeUser serverUser = (SocializeUser) callbackData.data;
			if (serverUser.getDisplayName() != null) user.setDisplayName(serverUser.getDisplayName());
			if (serverUser.getHeadPicFileName() != null) user.setHeadPicFileName(serverUser.getHeadPicFileName());
			if (serverUser.getCoin() != null) user.setCoin(serverUser.getCoin());
			if (serverUser.getStar() != null) user.setStar(serverUser.getStar());
			if (serverUser.getSavingCoin() != null) user.setSavingCoin(serverUser.getSavingCoin());
			if (serverUser.getBoosterInfo() != null) user.setBoosterInfo(serverUser.getBoosterInfo());
			if (serverUser.getBeginnerPack() != null) user.setBeginnerPack(serverUser.getBeginnerPack());
			if (serverUser.getVip() != null) user.setVip(serverUser.getVip());
			if (serverUser.getCrack() != null) user.setCrack(serverUser.getCrack());
			// A missing level counts as 0, so local 25 and server 20 keep 25, and local 12 with a
			// server null keeps 12; a merge never lowers these two levels.
			user.setPassLevel(Math.max(unbox(user.getPassLevel()), unbox(serverUser.getPassLevel())));
			user.setChallengeLevel(Math.max(unbox(user.getChallengeLevel()), unbox(serverUser.getChallengeLevel())));
			onSuccess.run();
		} else {
			onFinish.run();
		}
	}

	private static int unbox(Integer value) {
		return value == null ? 0 : value;
	}
}
