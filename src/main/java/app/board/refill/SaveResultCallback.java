/*
 * Account callback that only logs the returned result under a fixed tag; its constructor ignores
 * its argument.
 */
package app.board.refill;

import com.badlogic.gdx.Gdx;

import common.bmob.api.AccountCallback;

public class SaveResultCallback implements AccountCallback {

    public SaveResultCallback(SaveHandler saveHandler) {
    }

    @Override
    public void callback(AccountCallbackData result) {
        Gdx.app.log("PenguinFriends", "saveGameData() - result=" + result);
    }
}
