/*
 * Runs a spin-the-wheel dialog that the player starts either by paying 200 coins or by watching a
 * rewarded ad. Both routes end in spin, which picks a wheel slot, plays the matching wheel
 * animation and, once it ends, shows the reward in a BaseRewardDialog. The busy flag covers the
 * time an ad is on screen and is cleared by PurchaseCallback3. The rewarding flag covers a spin
 * until its reward dialog closes. Each frame, act reads both flags to decide which button groups
 * show and where they sit.
 */
package app.dialog;

import app.ui.GroupSlotsPanel;
import game.dailyreward.PlayerData;
import app.reward.Reward;
import app.reward.RewardCount;
import cn.lorrolix.reward.RewardType;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;
import common.util.GameUtils;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import app.ui2.LabeledButton;
import app.ui2.SkeletonActor;
import app.util.CellUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LotteryDialog extends PanelDialog {

    /**
     * Layout positions of the two button groups, captured in initUI so act can put them back
     * whenever an ad becomes available again.
     */
    public float playX, playY, watchAdX, watchAdY;
    /**
     * busy is true while a rewarded ad is on screen; rewarding is true from the start of a spin
     * until the reward dialog is closed.
     */
    public boolean busy, rewarding;
    public GroupSlotsPanel views = new GroupSlotsPanel();


    public LotteryDialog() {
        super(true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // rewarding is checked first, so the buttons stay hidden for the whole spin even when busy
        // is also set.
        if(rewarding) {
            views.playGroup.setVisible(false);
            views.watchAdGroup.setVisible(false);
            return;
        }
        // While an ad is showing, the button groups keep whatever visibility and position they
        // already had.
        if(busy) {
            return;
        }
        // With no ad ready, only the play group shows, centred horizontally: for example, a
        // 720-wide dialog and a 300-wide group give x = 210.
        if(!GameUtils.isAdReady()) {
            views.playGroup.setVisible(true);
            views.watchAdGroup.setVisible(false);
            views.playGroup.setPosition(getWidth()/2 - views.playGroup.getWidth()/2, playY);
        }else{
            views.playGroup.setVisible(true);
            views.watchAdGroup.setVisible(true);
            views.playGroup.setPosition(playX, playY);
            views.watchAdGroup.setPosition(watchAdX, watchAdY);
        }
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/lottery_dialog.xml");
    }

    @Override
    public void initUI() {
        views.playGroup = (Group) findActor("playGroup");
        views.watchAdGroup = (Group) findActor("watchAdGroup");
        ImageButton close = (ImageButton) findActor("close");
        views.spin = (SkeletonActor) findActor("spin");
        views.start = (LabeledButton) findActor("start");
        views.startFree = (LabeledButton) findActor("startFree");

        // These are the positions from the loaded layout; act reuses them every frame in which an
        // ad is ready.
        playX = views.playGroup.getX();
        playY = views.playGroup.getY();
        watchAdX = views.watchAdGroup.getX();
        watchAdY = views.watchAdGroup.getY();

        // The displayed price matches the 200 coins that the start listener checks and spends.
        views.start.label.setText(200+"");

        layoutPanels(false, false, true, false, false, false);
        slideInAndFade();
    }

    @Override
    public void addListeners() {

        views.start.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                // A balance of at least 200 pays for the spin.
                if(PlayerData.getInstance().getCoins()>=200){
                    PlayerData.getInstance().spendCoins(200);
                    secondPanel.refresh();

                    spin(false);
                }else{
                    // When coins are short, this dialog slides out and a BuyCoinDialog opens over
                    // it, with a HideDialogTask for this dialog set as the coin dialog's close
                    // action.
                    slideOutAndFade();
                    BuyCoinDialog buyCoinDialog = new BuyCoinDialog();
                    buyCoinDialog.show2(LotteryDialog.this, 1);
                    buyCoinDialog.onCloseAction = new HideDialogTask(LotteryDialog.this);
                }
            }
        });

        views.startFree.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");

                LorroLixCallback callback = new PurchaseCallback3(LotteryDialog.this);

                // Nothing happens if no ad is ready. Otherwise busy freezes act's button layout,
                // and the free button is greyed and made untouchable before the ad is requested.
                if(GameUtils.isAdReady()){
                    busy = true;
                    views.startFree.image.setColor(Color.LIGHT_GRAY);
                    views.startFree.setTouchable(Touchable.disabled);

                    GameUtils.showRewardAd(callback);
                }
            }
        });

    }

    /**
     * The whole stage stops taking touches until the wheel animation ends. watchAd chooses between
     * a weighted random pick for paid spins and a counter-driven schedule for ad spins. In both
     * cases count is the wheel slot, 1 to 6, and it also selects the animation.
     */
    public final void spin(final boolean watchAd) {
        SoundPlayer.play("sound.span");
        rewarding = true;
        getStage().getRoot().setTouchable(Touchable.disabled);
        final RewardCount rewardCount;
        if(!watchAd){
            Reward coin100 = new Reward(RewardType.coin, 50);
            Reward booster1 = new Reward(RewardType.boosterA, 1);
            Reward unlimitedLifeTime3 = new Reward(RewardType.unlimitedLife60Min, 1);
            Reward booster2 = new Reward(RewardType.boosterC, 1);
            Reward coin1000 = new Reward(RewardType.coin, 500);
            Reward booster3 = new Reward(RewardType.boosterB, 1);

            List<Reward> list = new ArrayList<Reward>();
            Map<Reward, Integer> indexMap = new HashMap<Reward, Integer>();
            // indexMap gives each reward its wheel slot number, from 1 to 6.
            indexMap.put(coin100, 1);
            indexMap.put(booster1, 2);
            indexMap.put(unlimitedLifeTime3, 3);
            indexMap.put(booster2, 4);
            indexMap.put(coin1000, 5);
            indexMap.put(booster3, 6);

            Map<Reward, Integer> rewardMap = new HashMap<Reward, Integer>();
            // The weights sum to 650: the 50-coin reward has 150 and the other five have 100 each,
            // so about a 23% chance against about 15% for each of the others.
            rewardMap.put(coin100, 150);
            rewardMap.put(booster1, 100);
            rewardMap.put(unlimitedLifeTime3, 100);
            rewardMap.put(booster2, 100);
            rewardMap.put(coin1000, 100);
            rewardMap.put(booster3, 100);

            int sum = 0;
            Map<Reward, Integer> actualRewardMap = new HashMap<Reward, Integer>();
            Iterator<Reward> it = rewardMap.keySet().iterator();
            while(it.hasNext()){
                Reward key = it.next();
                Integer percentage = rewardMap.get(key);
                // Only positive weights enter the draw, so setting a weight to 0 takes that reward
                // off the wheel.
                if(percentage>0){
                    sum += percentage;
                    actualRewardMap.put(key, percentage);
                    list.add(key);
                }
            }

            // Draw order comes from Reward's natural ordering; allocatedSlots then holds running
            // totals of the weights in that order.
            Collections.sort(list);

            int[] allocatedSlots = new int[list.size()];
            for(int i=0;i<list.size();i++){
                Reward rewardLevel = list.get(i);
                if(i==0){
                    allocatedSlots[i] = actualRewardMap.get(rewardLevel);
                }else{
                    allocatedSlots[i] = actualRewardMap.get(rewardLevel)+allocatedSlots[i-1];
                }
            }

            // ranSlot is uniform in 0..sum-1, and the first running total above it picks the
            // reward. If the first two sorted weights were 150 and 100, the totals would start
            // 150, 250, so ranSlot 149 picks index 0 and ranSlot 170 picks index 1.
            int ranSlot = MathUtils.random(0, sum-1);
            int index = 0;
            for(int i=0;i<list.size();i++){
                if(ranSlot<allocatedSlots[i]){
                    index = i;
                    break;
                }
            }
            Reward reward = list.get(index);
            int count = indexMap.get(reward);
            rewardCount = new RewardCount(reward, count);
        }else{

            Reward coin100 = new Reward(RewardType.coin, 50);
            Reward booster1 = new Reward(RewardType.boosterA, 1);
            Reward unlimitedLifeTime3 = new Reward(RewardType.unlimitedLife60Min, 1);
            Reward booster2 = new Reward(RewardType.boosterC, 1);
            Reward coin1000 = new Reward(RewardType.coin, 500);
            Reward booster3 = new Reward(RewardType.boosterB, 1);
            Array<Reward> rewards = new Array<Reward>();
            rewards.addAll(coin100,booster1,unlimitedLifeTime3,booster2,coin1000,booster3);

            // Ad spins follow a 20-step schedule keyed on the stored lotteryTimes count. Any
            // remainder not listed below is a coin flip between slots 1 and 2. For example, a
            // count of 25 leaves remainder 5, which gives slot 6.
            int type = GameUtils.getInt(PlayerData.getInstance().settings, "lotteryTimes", 0);
            type = type%20;
            if(type==0) {
                type = 5;
            }else if(type==2){
                type = 3;
            }else if(type==5){
                type = 6;
            }else if(type==10){
                type = 4;
            }else if(type==12){
                type = 3;
            }else if(type==15 || type==18){
                type = 2;
            }else{
                boolean randomBoolean = MathUtils.randomBoolean();
                if(randomBoolean){
                    type = 1;
                }else{
                    type = 2;
                }
            }

            // type is 1-based, so it indexes rewards in the same slot order as the wheel.
            Reward reward = rewards.get(type-1);
            rewardCount = new RewardCount(reward, type);
        }

        // When the animation ends, touches come back and the single reward is shown; rewarding is
        // cleared only when that reward dialog closes.
        views.spin.setAnimationWithCallback(CellUtil.animationName("rotate", rewardCount.count), false, new Runnable() {
            @Override
            public void run() {
                getStage().getRoot().setTouchable(Touchable.enabled);

                BaseRewardDialog rewardDialog = new BaseRewardDialog();
                List<Reward> list = new ArrayList<Reward>();
                list.add(rewardCount.reward);
                rewardDialog.setRewards(list);
                rewardDialog.showOn(getStage());
                rewardDialog.onCloseAction = new Runnable() {
                    @Override
                    public void run() {
                        rewarding = false;
                    }
                };

                // lotteryTimes advances only after an ad spin's animation ends, so the first ad
                // spin, read at count 0, lands on slot 5.
                if(watchAd){
                    int times = GameUtils.getInt(PlayerData.getInstance().settings, "lotteryTimes", 0);
                    times++;
                    GameUtils.putInt(PlayerData.getInstance().settings, "lotteryTimes", times, true);
                }
            }
        });

        // The analytics event is logged at once, before the animation ends, and only when an
        // analysis service is set.
        if(watchAd){
            if(LorroLix.analysisSevice != null){
                LorroLix.analysisSevice.logEvent("watch_ad_do_spin");
            }
        }else{
            if(LorroLix.analysisSevice != null){
                LorroLix.analysisSevice.logEvent("do_spin");
            }
        }
    }

}
