package app.dialog;

import com.badlogic.gdx.Gdx;

import app.account.AccountCallback;

public class RemoveAdCallback implements AccountCallback {
	
	public RemoveAdCallback(VipDialog dialog){
	}
	
	@Override
	public void callback(final AccountCallbackData callbackData) {
		Gdx.app.log("PenguinFriends", "saveRemoveAd() - result="+callbackData);
	}

}
