/*
 * Finishes the returning-user update sent by RegisterHandler by continuing the login chain with
 * the same params. It calls onSuccess without reading the callback data.
 */
package app.login;

import common.bmob.api.AccountCallback;
import support.gdx.core.listener.ActionListener;

import java.util.Map;

public class UpdateUserCallback implements AccountCallback {

	public final ActionListener callbackHandler;
	public final Map params;

	public UpdateUserCallback(RegisterHandler processRegisterHandler, ActionListener callbackHandler, Map params) {
		this.callbackHandler = callbackHandler;
		this.params = params;
	}

	@Override
	public void callback(AccountCallbackData callbackData) {
		callbackHandler.onSuccess(params);
	}

}
