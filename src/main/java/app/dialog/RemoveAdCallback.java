/*
 * Account callback passed to Bmob.AccountService.updateUser after a VIP purchase; it only logs the
 * result through Gdx.app.log.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;

import common.bmob.api.AccountCallback;

public class RemoveAdCallback implements AccountCallback {
	
	public RemoveAdCallback(VipDialog dialog){
	}
	
	@Override
	public void callback(final AccountCallbackData callbackData) {
		Gdx.app.log("PenguinFriends", "saveRemoveAd() - result="+callbackData);
	}

}
