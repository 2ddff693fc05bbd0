package app.sync;

import app.user.GameUser;

import game.dailyreward.PlayerData;

/**
 * Sync of a player who is not logged in: only the local save, then the given steps (each may be null).
 */
public class SyncHelper {

	public static void syncLocal(GameUser gameUser, Runnable onSuccess, Runnable onFinish) {
		PlayerData.getInstance().saveUserInfo(gameUser);
		if (onSuccess != null) onSuccess.run();
		if (onFinish != null) onFinish.run();
	}
}
