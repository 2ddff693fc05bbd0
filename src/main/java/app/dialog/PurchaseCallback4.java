/*
 * Receives the outcome of a VIP purchase started by VipDialog.launchPurchase and applies it on the
 * libGDX render thread. On success it swaps the plan buttons for the result group and records the
 * purchase with its transaction id. It also logs revenue, saves VIP for the dialog's user and,
 * when that user is logged in, pushes the account to Bmob. On failure it shows a warning tip.
 * Either way it hides the loading indicator and clears purchasing, so the dialog accepts taps
 * again.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;

import java.math.BigDecimal;
import java.util.Currency;

import common.bmob.api.Bmob;
import app.util.CellUtil;
import common.util.GameUtils;
import app.service.FBLogger;
import common.util.Logger;
import game.dailyreward.VipManager;

public class PurchaseCallback4 implements LorroLixCallback {
	
	public final VipDialog dialog;
	public final BuyCoinType coinType;
	
	public PurchaseCallback4(VipDialog dialog, BuyCoinType type) {
		this.dialog = dialog;
		this.coinType = type;
	}
	
	@Override
	public void callback(final CallbackData callbackData) {
		Logger.log("callback() - callbackData="+callbackData);
		// postRunnable moves the UI work onto the render thread, where scene2d actors must be
		// changed.
		Gdx.app.postRunnable(new Runnable(){
			@Override
			public void run() {
				Logger.log("callback.run() - callbackData.result="+callbackData.result+",callbackData="+callbackData);
				if(callbackData.result) {
					dialog.views.buttonGroup.setVisible(false);
					dialog.views.resultGroup.setVisible(true);
					
					BuyCoinType type = coinType;
					String transactionId = (String)callbackData.data;
					GameUtils.recordPurchase(type, transactionId, null);
					FBLogger fbLogger = LorroLix.fBLogger;
					if(fbLogger != null) {
						fbLogger.logPurchage(BigDecimal.valueOf(type.price), Currency.getInstance("USD"));
					}

					Logger.log("saveVip()");
					VipManager.getInstance().saveVip(dialog.user, 1);
					if(dialog.user.logined) {
						Logger.log("saveVip - gameUser.isLogined()");
						Bmob.AccountService.updateUser(dialog.user.accountUser, new RemoveAdCallback(dialog));
					}
				}else {
					CellUtil.createTip(LorroLix.localization.getString("vstring/msg_oper_failed")).showWarning(dialog.getStage());
				}
				dialog.views.loading.setVisible(false);
				dialog.purchasing = false;
			}
		});
	}
}
