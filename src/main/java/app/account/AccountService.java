/*
 * Forwards each player-account request to one shared BmobUserSevice and passes the caller's
 * AccountCallback through unchanged. Every method returns void, so results and failures reach the
 * caller only through that callback.
 */
package app.account;

import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.bmob.service.BmobUserSevice;

import common.bmob.api.AccountCallback;

/**
 * The player accounts in the cloud: static calls over one BmobUserSevice.
 */
public class AccountService {

	/**
	 * Created once when the class loads and shared by every static method, so all callers use the
	 * same service instance.
	 */
	public static final BmobUserSevice service = new BmobUserSevice();

	public static void getUser(String objectId, AccountCallback callback) {
		service.getUser(objectId, callback);
	}

	public static void findUser(String channalUserId, AccountCallback callback) {
		service.findUser(channalUserId, callback);
	}

	public static void saveUser(SocializeUser user, AccountCallback callback) {
		service.saveUser(user, callback);
	}

	public static void updateUser(SocializeUser user, AccountCallback callback) {
		service.updateUser(user, callback);
	}

	public static void setCrack(String objectId, boolean crack, AccountCallback callback) {
		service.setCrack(objectId, crack, callback);
	}

	/**
	 * The crack flag goes to both rank queries exactly as given, along with the levels or the page
	 * number and size.
	 */
	public static void getUserRankPosition(int passLevel, int challengeLevel, boolean crack, AccountCallback callback) {
		service.getUserRankPosition(passLevel, challengeLevel, crack, callback);
	}

	public static void getUserTopRank(int pageNum, int pageSize, boolean crack, AccountCallback callback) {
		service.getUserTopRank(pageNum, pageSize, crack, callback);
	}
}
