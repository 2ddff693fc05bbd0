/*
 * Receives the player's rank position from the account service. On success with data, it copies
 * three numbers into the profile dialog and then updates its labels on the render thread.
 */
package app.dialog;

import app.util.CellUtil;
import common.bmob.api.AccountCallback;

import com.badlogic.gdx.Gdx;
import com.fenvabex.bmob.entity.resps.GetUserRankPositionResp;

public class RankCallback implements AccountCallback {
    public final ProfileDialog dialog;

    public RankCallback(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callback(AccountCallbackData accountCallbackData) {
        if (accountCallbackData.success) {
            GetUserRankPositionResp data = (GetUserRankPositionResp) accountCallbackData.data;
            if (data != null) {
                // These dialog fields hold the response values: sessionFlag takes the passed
                // level, retryCount the challenge level and selectedIndex the count.
                this.dialog.sessionFlag = data.getPassLevel();
                this.dialog.retryCount = data.getChallengeLevel();
                this.dialog.selectedIndex = data.getCount();

                // Gdx.app.postRunnable defers the label updates to the rendering thread, since the
                // callback may arrive on another thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        //update widgets
                        StringBuilder content = CellUtil.createText("");
                        CellUtil.setNumberText(content, dialog.sessionFlag, dialog.widgets.passLevelLabel);

                        content = CellUtil.createText("");
                        CellUtil.setNumberText(content, dialog.retryCount, dialog.widgets.challengeLevelLabel);

                        // Only the rank is prefixed, with "# ".
                        content = CellUtil.createText("# ");
                        CellUtil.setNumberText(content, dialog.selectedIndex, dialog.widgets.rankLabel);
                    }
                });
            }
        }
    }
}
