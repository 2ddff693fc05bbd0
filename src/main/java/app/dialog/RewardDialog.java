package app.dialog;

import app.coin.fly.CoinBurst;
import com.badlogic.gdx.Gdx;
import app.reward.Reward;
import app.reward.item.BombBoosterItem;
import app.reward.item.CoinRewardItem;
import app.reward.item.CrossBoosterItem;
import app.reward.item.ProgressBoosterA;
import app.reward.item.ProgressBoosterB;
import app.reward.item.ProgressBoosterC;
import app.reward.item.ProgressUnlimitedLife30Min;
import app.reward.item.ProgressUnlimitedLife60Min;
import app.reward.item.RemoveOneBoosterItem;
import app.reward.item.RewardItem2;
import app.reward.item.UnlimitedLife30MinItem;
import app.reward.item.UnlimitedLife60MinItem;
import cn.lorrolix.reward.RewardType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.common.LorroLix;
import common.util.GameUtils;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a row of reward items; coins burst into their item. Enter makes the items fly off (each
 * one applies its reward as it goes), then the dialog closes.
 */
public class RewardDialog extends BaseDialog2 {

    public Widgets widgets = new Widgets();
    public List<Reward> rewards;
    public List<RewardItem2> items = new ArrayList<RewardItem2>();
    /** Coin bursts still flying into their item; the items are collected only after they land. */
    public int flyingBursts;
    public boolean enterPending;

    public RewardDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/reward_screen.xml");
    }

    @Override
    public void initUI() {
        widgets.bind(this);
        widgets.enterButton.onClick("enter", true, new Runnable() {
            @Override
            public void run() {
                onEnter();
            }
        });
    }

    @Override
    public void addListeners() {
        addClickListener(widgets.skipButton, new Runnable() {
            @Override
            public void run() {
                onEnter();
            }
        });
    }

    @Override
    public void onBuilt() {
        // Rewards set before the dialog was shown are laid out once it is on its stage.
        if (rewards != null) {
            showRewards(rewards);
        }
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
        if (getStage() != null) {
            showRewards(rewards);
        }
    }

    /**
     * Replaces the shown items with one item a reward, centred in "rewardGroup".
     */
    public void showRewards(List<Reward> rewards) {
        this.rewards = rewards;
        Group group = findActor("rewardGroup");
        group.clearChildren();
        items.clear();
        float width = 0;
        for (Reward reward : rewards) {
            RewardItem2 item = createItem(reward);
            item.reset();
            items.add(item);
            width += item.getWidth();
        }
        float x = group.getWidth() / 2 - width / 2;
        for (int i = 0; i < items.size(); i++) {
            RewardItem2 item = items.get(i);
            item.setPosition(x, group.getHeight() / 2 - item.getHeight() / 2);
            x += item.getWidth();
            group.addActor(item);
            fillItem(item, rewards.get(i));
        }
    }

    /** Coins fly from the dialog centre into a coin item; other items get their count at once. */
    public void fillItem(RewardItem2 item, Reward reward) {
        Stage stage = getStage();
        if (reward.type != RewardType.coin || stage == null || reward.count <= 0) {
            item.addCount(reward.count);
            return;
        }
        List<Integer> coins = GameUtils.splitCoins(reward.count);
        CoinBurst burst = new CoinBurst(coins.size());
        burst.stagger = 0.05f;
        burst.start = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() / 2));
        burst.target = item.localToStageCoordinates(new Vector2(item.getWidth() / 2, item.getHeight() / 2));
        burst.listener = new BuyItemListener(this, item, coins);
        flyingBursts++;
        burst.onFinished = new Runnable() {
            @Override
            public void run() {
                // Coins landing in the same frame as the last one are collected after it in that
                // frame: count down on the next frame, once all of them have been added.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        flyingBursts--;
                        if (flyingBursts == 0 && enterPending) {
                            onEnter();
                        }
                    }
                });
            }
        };
        stage.addActor(burst);
        burst.fly();
    }

    public static RewardItem2 createItem(Reward reward) {
        switch (reward.type) {
        case coin: return new CoinRewardItem(reward);
        case boosterA: return new RemoveOneBoosterItem(reward);
        case boosterB: return new CrossBoosterItem(reward);
        case boosterC: return new BombBoosterItem(reward);
        case unlimitedLife30Min: return new UnlimitedLife30MinItem(reward);
        case unlimitedLife60Min: return new UnlimitedLife60MinItem(reward);
        case progressBoosterA: return new ProgressBoosterA(reward);
        case progressBoosterB: return new ProgressBoosterB(reward);
        case progressBoosterC: return new ProgressBoosterC(reward);
        case progressUnlimitedLife30Min: return new ProgressUnlimitedLife30Min(reward);
        default: return new ProgressUnlimitedLife60Min(reward);
        }
    }

    /**
     * The items fly one after another to the top of the screen; the last one closes the dialog.
     */
    public void onEnter() {
        // Entering while coins still fly waits for them to land.
        enterPending = flyingBursts > 0;
        if (enterPending) {
            return;
        }
        if (items.isEmpty()) {
            closeDialog();
            return;
        }
        Group group = findActor("rewardGroup");
        Vector2 point = new Vector2(group.getWidth() / 2, group.getHeight());
        if (getStage() != null) {
            point = group.stageToLocalCoordinates(new Vector2(getStage().getWidth() / 2, getStage().getHeight()));
        }
        int last = items.size() - 1;
        Runnable next = new ClosePanelTask(this, items.get(last), point);
        for (int i = last - 1; i >= 0; i--) {
            final RewardItem2 item = items.get(i);
            final Runnable then = next;
            final Vector2 target = point;
            next = new Runnable() {
                @Override
                public void run() {
                    item.collect(target, then);
                }
            };
        }
        next.run();
    }

    public void closeDialog() {
        closeThen(onCloseAction);
    }

    public static void closeDialog(RewardDialog dialog) {
        dialog.closeDialog();
    }

    /** Actors of the reward screen layout. */
    public static class Widgets {
        public Button enterButton;
        public Actor hintLabel;
        public Actor skipButton;
        public Actor logoImage;

        public void bind(Group root) {
            enterButton = new Button(root.findActor("enter"));
            hintLabel = root.findActor("hintLabel");
            skipButton = root.findActor("skip");
            logoImage = root.findActor("logo");
        }
    }

    /** A layout actor that runs an action when clicked. */
    public static class Button {
        public final Actor actor;

        public Button(Actor actor) {
            this.actor = actor;
        }

        /**
         * event: name logged to the analysis service (if any); sound: play the click sound.
         */
        public void onClick(final String event, final boolean sound, final Runnable action) {
            actor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent e, float x, float y) {
                    if (sound) {
                        SoundPlayer.play("sound.button.click");
                    }
                    if (LorroLix.analysisSevice != null) {
                        LorroLix.analysisSevice.logEvent(event);
                    }
                    action.run();
                }
            });
        }
    }
}
