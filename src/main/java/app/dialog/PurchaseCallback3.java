/*
 * Receives the rewarded-ad result and posts the handling to the libGDX render thread. There it
 * clears the lottery dialog's busy flag, then either runs an ad spin or shows a toast with the
 * localized failure message.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;
import app.util.CellUtil;

public class PurchaseCallback3 implements LorroLixCallback {

    public final LotteryDialog dialog;

    public PurchaseCallback3(LotteryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callback(final CallbackData callbackData) {

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                dialog.busy = false;
                if(callbackData.result==true){
                    dialog.spin(true);
                }else{
                    CellUtil.toast(LorroLix.localization.getString(callbackData.msg)).show(dialog.getStage());
                }
            }
        });


    }

}
