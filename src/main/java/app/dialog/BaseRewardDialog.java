/*
 * The received flag switches the reward button from claiming to closing. claimReward hides both
 * buttons and calls onEnter. The overridden closeDialog sets the flag and calls onReceived, which
 * by default closes with onCloseAction, and subclasses can override onReceived to change that.
 */
package app.dialog;

import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

/**
 * Reward popup: a title, a gift icon and the reward items. "reward" claims (the items fly off and
 * are granted), then onReceived; by default the dialog then closes.
 */
public class BaseRewardDialog extends RewardDialog {

    public Views views = new Views();
    public boolean received;

    public BaseRewardDialog() {
        super();
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/reward_dialog.xml");
    }

    @Override
    public void initUI() {
        views.titleLabel = findActor("titleLabel");
        views.rewardIcon = findActor("rewardIcon");
        views.reward = findActor("reward");
        views.receiveAgain = findActor("receiveAgain");
        // Hidden at the start; claimReward hides it again along with reward.
        views.receiveAgain.setVisible(false);
    }

    @Override
    public void addListeners() {
        addClickListener(views.reward, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                // After the reward has been received, this button only closes, so the reward
                // cannot be claimed twice from it.
                if (received) {
                    saveCheckIn();
                } else {
                    claimReward();
                }
            }
        });
        addClickListener(views.receiveAgain, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                claimReward();
            }
        });
    }

    public void setTitle(String title) {
        views.titleLabel.setText(title);
    }

    /** Grants the shown rewards: the items fly off, then closeDialog runs onReceived. */
    public void claimReward() {
        views.reward.setVisible(false);
        views.receiveAgain.setVisible(false);
        onEnter();
    }

    @Override
    public void closeDialog() {
        // Set before onReceived, so that a press during or after it closes instead of claiming
        // again.
        received = true;
        onReceived();
    }

    public void onReceived() {
        saveCheckIn();
    }

    public void saveCheckIn() {
        closeThen(onCloseAction);
    }

    public static class Views {
        public Label titleLabel;
        public Actor rewardIcon;
        public Actor reward;
        public LabeledButton receiveAgain;
    }
}
