/*
 * Handles the billing result for BeginnerPackDialog on the render thread. On success it hides the
 * offer, records the pack as bought locally and, if the user is logged in, in the cloud, then
 * shows the rewards, grants the purchase and logs the revenue. On failure it re-enables the buy
 * button, shows an error popup and clears the dialog's purchasing lock.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;

import java.math.BigDecimal;
import java.util.Currency;

import app.user.GameUser;
import game.dailyreward.PlayerData;
import common.ui.PopupHelper;
import common.util.GameUtils;
import engine.cloud.CloudAccountService;

public class PurchaseCallback2 implements LorroLixCallback {
	public final BeginnerPackDialog dialog;

	public PurchaseCallback2(BeginnerPackDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void callback(final CallbackData callbackData) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (callbackData.result) {
					dialog.beginnerPackView.buyButton.setVisible(false);
					dialog.beginnerPackView.tagGroup.setVisible(false);
					// The flag is set on freshly loaded user info and saved, so the pack counts as
					// bought even when the cloud update below is skipped.
					GameUser userinfo = PlayerData.getInstance().loadUserInfo();
					userinfo.socializeUser.setBeginnerPack(1);
					PlayerData.getInstance().saveUserInfo(userinfo);

					if (LorroLix.loginService != null && LorroLix.loginService.isLoggedIn()) {
						GameUser gameUser = PlayerData.getInstance().loadUserInfo();
						SocializeUser socializeUser = gameUser.socializeUser;

						// A bare user holding only the object id and the flag limits the cloud
						// update to that field; no callback is passed, so its outcome is not
						// checked.
						SocializeUser user = new SocializeUser();
						user.setObjectId(socializeUser.getObjectId());
						user.setBeginnerPack(1);
						CloudAccountService.updateUser(user, null);
					}

					WelcomeScreen welcomeScreen = new WelcomeScreen();
					welcomeScreen.showOn(dialog.getStage());
					welcomeScreen.setRewards(dialog.rewardList);
					welcomeScreen.onCloseAction = new PurchaseSuccessRunnable(dialog);
				}
				else {
					dialog.beginnerPackView.buyButton.image.setColor(Color.WHITE);
					dialog.beginnerPackView.buyButton.setTouchable(Touchable.enabled);

					PopupHelper.messagePopup(LorroLix.localization.get("vstring/msg_buy_failed")).showIn(dialog.getStage());
				}

				if (callbackData.result) {
					// callbackData.data is cast to String, so a successful result must carry a
					// string payload.
					GameUtils.handlePurchase(BuyCoinType.beginnerPack, (String) callbackData.data, null);

					if (LorroLix.fBLogger != null) {
						LorroLix.fBLogger.logPurchage(BigDecimal.valueOf(BuyCoinType.beginnerPack.price), Currency.getInstance("USD"));
					}
				}
				else {
					dialog.beginnerPackView.loadingImage.setVisible(false);
					dialog.purchasing = false;
					dialog.closeEnabled = true;
				}
			}
		});
	}
}
