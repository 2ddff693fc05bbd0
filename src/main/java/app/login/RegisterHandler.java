/*
 * A login-chain step that reconciles the social-login user with the server account and the local
 * player data. With no server user, it registers the social user seeded from local progress and
 * sets "firstLogin" for BuildRoomHandler. With a server user, it pushes head-picture, VIP and
 * pass-level differences to the server, and in both of its cases saves the server user locally.
 * Server calls finish through RegisterCallback or UpdateUserCallback. A missing social user fails
 * the login at once.
 */
package app.login;

import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;

import app.account.AccountService;
import framework.common.core.action.ActionHandler;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;

import game.dailyreward.PlayerData;
import game.dailyreward.VipManager;
import app.user.GameUser;

import common.util.GameUtils;

import java.util.Map;

public class RegisterHandler extends ActionHandler {

	@Override
	public void handle(Map<String, Object> params, ActionListener callbackHandler) {
		SocializeUser socializeUser = (SocializeUser) params.get("socializeUser");
		SocializeUser serverUser = (SocializeUser) params.get("serverUser");
		GameUser playerData = PlayerData.getInstance().loadUserInfo();
		SocializeUser localUser = playerData.user;

		Logger.info("RegisterHandler.handle() - socializeUser=" + socializeUser + ",serverUser=" + serverUser);
		// Setting false first puts the flag in params on every path, failure included.
		params.put("firstLogin", false);// for buildRoomHandler
		if (socializeUser != null) {
			if (serverUser == null) {
				// first login
				params.put("firstLogin", true);

				// The new account takes the locally stored user's pass and challenge levels,
				// coins, stars, saving coins, boosters and beginner pack. Its VIP flag comes from
				// VipManager.
				socializeUser.setPassLevel(localUser.getPassLevel());
				socializeUser.setChallengeLevel(localUser.getChallengeLevel());
				socializeUser.setCoin(localUser.getCoin());
				socializeUser.setStar(localUser.getStar());
				socializeUser.setSavingCoin(localUser.getSavingCoin());
				socializeUser.setBoosterInfo(localUser.getBoosterInfo());
				socializeUser.setHeadPicFileName(PlayerData.getInstance().generateHeadPicName(socializeUser));
				socializeUser.setBeginnerPack(localUser.getBeginnerPack());
				socializeUser.setVip(VipManager.getInstance().isVip() ? 1 : 0);

				// 添加到服务端
				AccountService.saveUser(socializeUser, new RegisterCallback(this, socializeUser, playerData,
								callbackHandler, params));
			} else {
				// not first,need update user for some changes.
				boolean update = false;
				// Null VIP values count as 0, so null and 0 compare equal.
				int serverVip = serverUser.getVip() == null ? 0 : serverUser.getVip();
				int vip = localUser.getVip() == null ? 0 : localUser.getVip();
				// Effective when headpic startsWith head
				if (serverUser.getHeadPicFileName() == null || !serverUser.getHeadPicFileName().startsWith("head")) {
					update = true;
				}
				if (serverVip != vip) {
					update = true;
				}

				if (GameUtils.isDifferent(serverUser.getPassLevel(), localUser.getPassLevel())) {
					update = true;
				}
				if (update) {
					// The same three checks are repeated so that only the fields that differ are
					// overwritten.
					if (serverUser.getHeadPicFileName() == null
							|| !serverUser.getHeadPicFileName().startsWith("head")) {
						String headImg = PlayerData.getInstance().generateHeadPicName(localUser);
						serverUser.setHeadPicFileName(headImg);
						Logger.info("RegisterHandler() - setHeadPicFileName,headImg=" + headImg);
					}

					if (serverVip != vip) {
						serverUser.setVip(vip);
						Logger.info("RegisterHandler() - setVip,vip=" + vip);
					}

					if (GameUtils.isDifferent(serverUser.getPassLevel(), localUser.getPassLevel())) {
						Integer passLevelOnServer = serverUser.getPassLevel();
						Integer passLevel = localUser.getPassLevel();
						// The local pass level wins when the server value is null, or when the
						// local value is non-null and higher. Server 12 with local 15 gives 15.
						// Server 15 with local 12 keeps 15. A null local keeps the server value.
						serverUser.setPassLevel(passLevelOnServer == null || (passLevel != null
								&& (passLevelOnServer <= passLevel) && (passLevel > passLevelOnServer))
										? passLevel : passLevelOnServer);
					}

					// The merged server user replaces the local user before the update is sent, so
					// local data holds the merged values whatever the update returns.
					playerData.user = serverUser;
					PlayerData.getInstance().saveUserInfo(playerData);

					AccountService
							.updateUser(serverUser, new UpdateUserCallback(this, callbackHandler, params));
				} else {
					playerData.user = serverUser;
					PlayerData.getInstance().saveUserInfo(playerData);
					callbackHandler.onSuccess(params);
				}
			}
		} else {
			// Without a social user, the login fails before any server call.
			params.put("result", false);
			params.put("msg", "vstring/msg_login_failed");
			LorroLix.loginService.setCurrentUser(null);
			callbackHandler.onFailure(params);
		}

	}

}
