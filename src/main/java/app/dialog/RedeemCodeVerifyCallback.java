/*
 * Checks a looked-up redeem code record and decides the next step. A private code marked valid
 * goes straight to the redeem request. A public code must fall within its optional start and end
 * window and needs a logged-in user, whose redeem history for that code is then queried. Each
 * other outcome posts a UI task to the render thread, except a failed lookup, which goes to
 * RedeemDialog.handleFailure.
 */
package app.dialog;

import game.dailyreward.PlayerData;
import common.bmob.api.AccountCallback;
import backend.BmobClient;
import com.badlogic.gdx.Gdx;
import com.fenvabex.bmob.entity.RedeemCode;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;
import app.util.DateUtils;

import java.util.Date;

public class RedeemCodeVerifyCallback implements AccountCallback {

    public final String redeemCode;
    public final RedeemDialog dialogRef;

    public RedeemCodeVerifyCallback(RedeemDialog dialogRef, String redeemCode) {
        this.dialogRef = dialogRef;
        this.redeemCode = redeemCode;
    }

    @Override
    public void callback(AccountCallbackData callbackData) {
        if(callbackData.success){
            RedeemCode redeemObj = (RedeemCode)callbackData.data;
            if(redeemObj!=null){
                // Private code: both getValid and getIsPublic are null-checked before unboxing,
                // and only valid == 1 with isPublic == 0 is redeemed directly.
                if(redeemObj.getValid()!=null && redeemObj.getValid() == 1 && redeemObj.getIsPublic() != null && redeemObj.getIsPublic() == 0){
                    BmobClient.RedeemApi.redeem(redeemCode, new RedeemCodeCallback(RedeemCodeVerifyCallback.this, redeemObj));
                }
                // redeem code certain days
                else if(redeemObj.getIsPublic()!= null && redeemObj.getIsPublic() == 1){
                    // valid starts true, so a public code with neither a start time nor an end
                    // time has no window and passes.
                    boolean valid = true;

                    try {
                        Date now  = new Date();
                        if(DateUtils.hasText(redeemObj.getStartTime()) && DateUtils.hasText(redeemObj.getEndTime())){
                            Date startTime = dialogRef.dateFormat.parse(redeemObj.getStartTime());
                            Date endTime = dialogRef.dateFormat.parse(redeemObj.getEndTime());
                            // Both bounds are inclusive: a current time exactly equal to the start
                            // or the end still counts as valid.
                            if(now.compareTo(startTime)<0 || now.compareTo(endTime)>0){
                                valid = false;
                            }
                        }else if((DateUtils.hasText(redeemObj.getStartTime()))){
                            Date startTime = dialogRef.dateFormat.parse(redeemObj.getStartTime());
                            if(now.compareTo(startTime)<0){
                                valid = false;
                            }
                        }else if((DateUtils.hasText(redeemObj.getEndTime()))){
                            Date endTime = dialogRef.dateFormat.parse(redeemObj.getEndTime());
                            if(now.compareTo(endTime)>0){
                                valid = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        valid = false;
                    }

                    if(valid){
                        // Public codes need a logged-in user, because the history lookup is made
                        // per user and per code.
                        if(LorroLix.loginService!=null && LorroLix.loginService.isLoggedIn()){
                            SocializeUser socializeUser = PlayerData.getInstance().loadUserInfo().user;
                            BmobClient.RedeemApi.findUserRedeemHistory(socializeUser.getObjectId(), redeemObj.getObjectId(),
                                    new RedeemHistoryCallback(RedeemCodeVerifyCallback.this, redeemObj, socializeUser));
                        }else{
                            Gdx.app.postRunnable(new LoginRequiredRunnable(dialogRef));
                        }
                    }else{
                        Gdx.app.postRunnable(new RedeemFailRunnable(dialogRef));
                    }
                }
                else{
                    Gdx.app.postRunnable(new RedeemFailRunnable(dialogRef));
                }
            }else{
                // A successful lookup that returns no record is shown as an error instead of a
                // failure.
                Gdx.app.postRunnable(new RedeemErrorTask(dialogRef));
            }
        }else{
            RedeemDialog.handleFailure(dialogRef);
        }
    }

}
