/*
 * Account-operation callback for the profile dialog that shows a success toast on the dialog's
 * stage when the operation succeeds; a failure shows nothing.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.fenvabex.common.LorroLix;

import app.util.CellUtil;
import common.bmob.api.AccountCallback;

public class OperationResultCallback implements AccountCallback{
    public final ProfileDialog dialog;
    public OperationResultCallback(ProfileDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void callback(AccountCallbackData data) {
        if (data.success) {
            // Gdx.app.postRunnable runs the toast on the rendering thread, where scene2d actors
            // have to be changed.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    CellUtil.makeToast(LorroLix.localization.get("vstring/msg_oper_succeed")).show(dialog.getStage());
                }
            });
        }
    }
}
