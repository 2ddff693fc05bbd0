/*
 * Social login and logout. login signs in through the sign-in client with the chosen platform's
 * code, builds a SocializeUser from the account, and looks the player up by account id. On success
 * it runs a chain: RegisterHandler, BuildRoomHandler, then a final step that marks the player
 * logged in and saves the platform. Logged-in state is only the "logined" flag in the player's
 * settings.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;

import app.account.AccountService;
import app.ui.social.login.impl.GameLoginService;
import common.bmob.api.AccountCallback;
import common.util.Logger;
import core.prefs.PrefsUtils;
import framework.common.core.action.ActionHandler;
import game.dailyreward.PlayerData;
import game.login.CloudLoginService;
import platform.signin.SignInClient;
import support.gdx.core.listener.ActionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Social login: signs in on the chosen platform (loginPlatform) through the sign-in SDK, looks
 * the player up in the cloud, then runs the login chain (RegisterHandler, BuildRoomHandler). The
 * caller gets result true with the chain's params (e.g. "firstLogin"), or false with a message key.
 */
public class LoginServiceImpl implements GameLoginService, CloudLoginService {

	public final Activity activity;
	public final SignInClient signInClient;
	public LorroLix.LoginPlatform loginPlatform;

	public LoginServiceImpl(Activity activity) {
		this.activity = activity;
		this.signInClient = new SignInClient(activity);
	}

	/**
	 * Activity results go to the sign-in client so it can complete a sign-in that it started.
	 */
	public void handleResult(int requestCode, int resultCode, Intent data) {
		signInClient.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean isLoggedIn() {
		// False until a login has set the flag.
		return PlayerData.getInstance().getBoolean("logined", false);
	}

	@Override
	public void setCurrentUser(SocializeUser user) {
		// Only whether a user is given is kept: non-null stores true, null stores false.
		PrefsUtils.putBoolean(PlayerData.getInstance().settings, "logined", user != null, true);
	}

	public void login(final LorroLixCallback callback) {
		// Copied so the callbacks use the platform chosen when login began, even if loginPlatform
		// changes later.
		final LorroLix.LoginPlatform platform = loginPlatform;
		Logger.info("LoginServiceImpl.login() - loginPlatform=" + platform);
		signInClient.signIn(platform.code, new SignInClient.Listener() {
			@Override
			public void onSignedIn(SignInClient.Account account) {
				final SocializeUser socializeUser = new SocializeUser();
				socializeUser.setChannalCode(platform.code);
				// The account id serves as both channel user id and username.
				socializeUser.setChannalUserId(account.id);
				socializeUser.setUsername(account.id);
				socializeUser.setDisplayName(account.displayName);
				AccountService.findUser(account.id, new AccountCallback() {
					@Override
					public void callback(AccountCallbackData callbackData) {
						Map<String, Object> params = new HashMap<String, Object>();
						// A failed lookup ends the login with false and a message key, and the
						// chain never runs.
						if (!callbackData.success) {
							params.put("msg", "vstring/msg_login_failed");
							finish(callback, false, params);
							return;
						}
						params.put("socializeUser", socializeUser);
						params.put("serverUser", callbackData.data);
						runChain(platform, params, callback);
					}
				});
			}
		});
	}

	private void runChain(final LorroLix.LoginPlatform platform, Map<String, Object> params, final LorroLixCallback callback) {
		// Chain failures report false with the params map the failing step filled.
		ActionListener chain = new ActionListener() {
			@Override
			public void onFailure(Map<String, Object> paramMap) {
				super.onFailure(paramMap);
				finish(callback, false, paramMap);
			}
		};
		chain.steps.add(new RegisterHandler());
		chain.steps.add(new BuildRoomHandler());
		// Final step: sets the user as logged in, remembers the platform, and reports true with
		// the whole params map.
		chain.steps.add(new ActionHandler() {
			@Override
			public void handle(Map<String, Object> paramMap, ActionListener listener) {
				setCurrentUser((SocializeUser) paramMap.get("socializeUser"));
				PlayerData.getInstance().saveLoginPlatform(platform);
				paramMap.put("result", true);
				finish(callback, true, paramMap);
			}
		});
		chain.execute(params);
	}

	private void finish(LorroLixCallback callback, boolean result, Map<String, Object> params) {
		Logger.info("LoginServiceImpl.finish() - result=" + result + ",params=" + params);
		if (callback == null)
			return;
		LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
		data.result = result;
		// msg is null unless a step put one in params.
		data.msg = (String) params.get("msg");
		data.data = params;
		callback.callback(data);
	}

	@Override
	public void logout(LorroLixCallback callback) {
		// Logout always reports true, with no message or data.
		signInClient.signOut();
		setCurrentUser(null);
		PlayerData.getInstance().saveLoginPlatform(null);
		if (callback != null) {
			LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
			data.result = true;
			callback.callback(data);
		}
	}
}
