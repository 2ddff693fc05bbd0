/*
 * Completes the first-login registration started by RegisterHandler. On success it stores the
 * server-assigned object id on the new user, saves that user as the local player data and
 * continues the chain. On failure it records a login failure in params, clears the current user
 * and reports failure.
 */
package app.login;

import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;

import common.bmob.api.AccountCallback;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;

import game.dailyreward.PlayerData;
import app.user.GameUser;

import java.util.Map;

public class RegisterCallback implements AccountCallback {
	public final SocializeUser user;
	public final GameUser playerData;
	public final ActionListener callbackHandler;
	public final Map params;
	
	public RegisterCallback(RegisterHandler registerHandler, SocializeUser user,
			GameUser playerData, ActionListener callbackHandler, Map params){
		this.user = user;
		this.playerData = playerData;
		this.callbackHandler = callbackHandler;
		this.params = params;
	}
	
    @Override
    public void callback(AccountCallbackData callbackData) {
        if (callbackData.success) {
        	// On success the callback data is read as the object id string.
        	String objectId = (String) callbackData.data;
        	this.user.setObjectId(objectId);
        	
        	//保存至本地
        	playerData.user = user;
    		PlayerData.getInstance().saveUserInfo(playerData);
    		
			Logger.info("RegisterHandler.handle() - success, objectId="+objectId);
			callbackHandler.onSuccess(params);
        } else {
        	params.put("result", false);
			params.put("msg", "vstring/msg_login_failed");
			LorroLix.loginService.setCurrentUser(null);
			callbackHandler.onFailure(params);
			Logger.info("RegisterHandler.handle()- register error,callbackData="+callbackData);
        }
    	
    }
	
}
