/*
 * Handles the result of the redeem request. On success it queues a RedeemCoinAnimTask on the
 * render thread with the dialog and the code record. On failure it passes the dialog straight to
 * RedeemDialog.handleFailure on the calling thread.
 */
package app.dialog;

import common.bmob.api.AccountCallback;
import com.badlogic.gdx.Gdx;
import com.fenvabex.bmob.entity.RedeemCode;

public class RedeemCodeCallback implements AccountCallback {

    public final RedeemCodeVerifyCallback callbackRef;
    public final RedeemCode redeemRef;

    public RedeemCodeCallback(RedeemCodeVerifyCallback callbackRef, RedeemCode redeemRef) {
        this.callbackRef = callbackRef;
        this.redeemRef = redeemRef;
    }

    @Override
    public void callback(AccountCallbackData callbackData) {
        if(callbackData.success){
            Gdx.app.postRunnable(new RedeemCoinAnimTask(callbackRef.dialogRef, redeemRef));
        }else{
            RedeemDialog.handleFailure(callbackRef.dialogRef);
        }
    }

}
