/*
 * Dialog with one "open" button. A click plays the sound and, only when a reward ad is ready,
 * shows the ad. The ad result is posted to the render thread, where success calls openPack and
 * failure shows a warning toast with the returned message. openPack closes this dialog and then
 * opens a BaseRewardDialog holding a single reward from GameUtils.createReward.
 */
package app.dialog;

import app.reward.Reward;
import app.util.CellUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;
import common.util.GameUtils;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The lucky pack caught on the map: watching an ad opens it and gives a random reward.
 */
public class LuckyPackDialog extends BaseDialog2 {

    public LuckyPackDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/lucky_pack_dialog.xml");
    }

    @Override
    public void addListeners() {
        addClickListener(findActor("open"), new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                // With no ad ready the click only plays the sound and nothing else happens.
                if (GameUtils.isAdReady()) {
                    GameUtils.showRewardAd(new LorroLixCallback() {
                        @Override
                        public void callback(final CallbackData data) {
                            // Posting moves the result handling onto the render thread before any
                            // actor or toast is touched.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (data.result) {
                                        openPack();
                                    } else {
                                        CellUtil.createToast(LorroLix.localization.getString(data.msg)).showWarning(getStage());
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /** Closes this dialog and shows the reward; the reward dialog's close ends the pack. */
    public void openPack() {
        SoundPlayer.play("sound.luckypack.open");
        // The stage and the close action are read now, before closing, so the callback that builds
        // the reward dialog does not read them from this dialog after it has closed.
        final Stage stage = getStage();
        final Runnable onClose = onCloseAction;
        closeThen(new Runnable() {
            @Override
            public void run() {
                List<Reward> rewards = new ArrayList<Reward>();
                // The list holds exactly one reward, so the pack always gives a single item.
                rewards.add(GameUtils.createReward());
                BaseRewardDialog rewardDialog = new BaseRewardDialog();
                rewardDialog.setRewards(rewards);
                rewardDialog.showOn(stage);
                rewardDialog.onCloseAction = onClose;
            }
        });
    }
}
