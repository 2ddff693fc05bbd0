/*
 * Result handler for the reward ad started by SupplyDialog. On success it counts one more ad use
 * and closes the dialog, running onAdReward. Otherwise it shows the localized failure message as a
 * warning toast.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;
import app.util.CellUtil;

public class PurchaseCallback implements LorroLixCallback {
        public final SupplyDialog dialog;

        public PurchaseCallback(SupplyDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void callback(final CallbackData data) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Clearing the flag first lets SupplyDialog.act resume updating the ad button.
                    dialog.adInProgress =false;
                    if(data.result){
                        dialog.screen.board.levelState.adFreeCount++;
                        dialog.closeThen(dialog.onAdReward);
                    }else{
                        CellUtil.createToast(LorroLix.localization.d(data.msg)).showWarning(dialog.getStage());
                    }
                }
            });
        }
    }
