/*
 * Receives the lookup of this user's redeem history for one code, passed in together with the
 * verifying callback and the user. A failed lookup goes to RedeemDialog.handleFailure. A non-null
 * record posts RedeemFailRunnable. Otherwise a RedeemHistory linking the user's and the code's
 * object ids is saved, and only a successful save posts RedeemCoinAnimTask.
 */
package app.dialog;

import common.bmob.api.AccountCallback;
import backend.BmobClient;
import com.badlogic.gdx.Gdx;
import com.fenvabex.bmob.entity.RedeemCode;
import com.fenvabex.bmob.entity.RedeemHistory;
import com.fenvabex.bmob.entity.SocializeUser;

/**
 * A public code is redeemed once per player: with no history record one is saved and the coins
 * are granted, else the code counts as used.
 */
public class RedeemHistoryCallback implements AccountCallback {

    public final RedeemCodeVerifyCallback callbackRef;
    public final RedeemCode redeemRef;
    public final SocializeUser user;

    public RedeemHistoryCallback(RedeemCodeVerifyCallback callbackRef, RedeemCode redeemRef, SocializeUser user) {
        this.callbackRef = callbackRef;
        this.redeemRef = redeemRef;
        this.user = user;
    }

    @Override
    public void callback(AccountCallbackData callbackData) {
        final RedeemDialog dialog = callbackRef.dialogRef;
        if (!callbackData.success) {
            RedeemDialog.handleFailure(dialog);
        } else if (callbackData.data != null) {
            Gdx.app.postRunnable(new RedeemFailRunnable(dialog));
        } else {
            RedeemHistory history = new RedeemHistory();
            history.setUserId(user.getObjectId());
            history.setRedeemId(redeemRef.getObjectId());
            // The history is saved before any coins are granted, so a failed save grants nothing
            // and shows the failure instead.
            BmobClient.RedeemApi.saveRedeemHistory(history, new AccountCallback() {
                @Override
                public void callback(AccountCallbackData data) {
                    if (data.success) {
                        Gdx.app.postRunnable(new RedeemCoinAnimTask(dialog, redeemRef));
                    } else {
                        RedeemDialog.handleFailure(dialog);
                    }
                }
            });
        }
    }
}
