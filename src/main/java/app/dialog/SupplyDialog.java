/*
 * Dialog offering extra supplies in four ways: a rewarded ad limited to three uses, a 400-coin
 * small purchase, a 700-coin large purchase, and a free large offer shown under a stored
 * condition. The coin panel is shown above. act refreshes the ad button each frame unless an ad is
 * in flight; adInProgress is set by the ad click and cleared by PurchaseCallback. A paid purchase
 * animates a coin, deducts the price and later runs onSmallPurchase or onLargePurchase. With too
 * few coins, the panel slides out and a SpinDialog opens on top.
 */
package app.dialog;

import app.ui.LabelImageRowPanel;
import app.ui2.LabeledButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.common.LorroLix;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.board.element.BoardState;
import game.board.element.LevelController;
import game.dailyreward.PlayerData;
import common.util.GameUtils;

public class SupplyDialog extends PanelDialog {
    public LevelController screen;
    public BoardState supplyConfig;
    public boolean adInProgress;
    public Runnable onAdReward;
    public Runnable onSmallPurchase;
    public Runnable onLargePurchase;

    public LabelImageRowPanel widgets=new LabelImageRowPanel();
    public String  noAdText,freeText;

    public SupplyDialog(LevelController screen) {
        super(true);
        this.screen = screen;
        // supplyConfig is the same board object as screen.board, and its level decides whether the
        // free offer shows.
        supplyConfig = screen.board;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Skipped while an ad is in flight, so the loading text and locked button set by the click
        // stay in place.
        if(!adInProgress){
            if(!GameUtils.isAdReady()){
                widgets.watchAdBtn.setColor(Color.LIGHT_GRAY);
                widgets.watchAdBtn.setTouchable(Touchable.disabled);
                widgets.watchAdLabel.setText(noAdText);
            }else {
                // Uses left = 3 - adFreeCount. For example, 1 use gives (2) and an enabled button,
                // while 3 or more gives zero or less and a disabled one.
                int free=3 -screen.board.levelState.adFreeCount;
                if(free>0){
                    widgets.watchAdBtn.setColor(Color.WHITE);
                    widgets.watchAdBtn.setTouchable(Touchable.enabled);
                }else{
                    widgets.watchAdBtn.setColor(Color.LIGHT_GRAY);
                    widgets.watchAdBtn.setTouchable(Touchable.disabled);
                }
                widgets.watchAdLabel.setText(freeText+"("+free+")");
            }
        }
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/supply_dialog.xml");
    }

    @Override
    public void initUI() {
        widgets.add10PriceLabel = (Label) findActor("add10PriceLabel");
        widgets.add5PriceLabel = (Label) findActor("add5PriceLabbel");
        widgets.watchAdLabel = (Label) findActor("watchAdLabel");
        Group add10Group = (Group) findActor("add10Group");
        Group add3Group = (Group) findActor("add3Group");
        Group add5Group = (Group) findActor("add5Group");
        widgets.add10Btn = (Image) findActor("add10Btn");
        widgets.add10Coin = (Image) findActor("add10Coin");
        widgets.add5Btn = (Image) findActor("add5Btn");
        widgets.add5Coin = (Image) findActor("add5Coin");
        widgets.watchAdBtn = (Image) findActor("watchAdBtn");
        ImageButton close = (ImageButton) findActor("close");
        widgets.add10BtnFree = (LabeledButton) findActor("add10BtnFree");

        // These displayed prices must match the 400 and 700 that the listeners check and deduct.
        widgets.add5PriceLabel.setText("400");
        widgets.add10PriceLabel.setText("700");
        // Only the coin panel is requested, which makes it secondPanel, the panel
        // animateCoinPurchase reads its start point from.
        layoutPanels(false, false, true,
                false, false,
                false);
        slideInAndFade();
        // check free price
        int showAdd10Free=Integer.valueOf(GameUtils.readInt(PlayerData.getInstance().settings,"showAdd10Free",0));
        // The free offer shows when the stored value is 0 or equals the board level. For example,
        // a stored 12 shows it on level 12 and hides it on 13.
        if(showAdd10Free==0 || showAdd10Free==supplyConfig.level) {
            widgets.add10BtnFree.setVisible(true);
            // The 0.5s delay matches the panel's slide-in delay.
            addAction(Actions.delay(0.5f,Actions.run(new ShowFreeOfferRunnable(this))));
        }else{
            widgets.add10BtnFree.setVisible(false);
        }
    }

    @Override
    public void prepare2() {
        // Localized labels that act writes into the ad label.
        this.freeText=LorroLix.localization.d("vstring/label_free");
        this.noAdText=LorroLix.localization.d("vstring/label_no_ad");
    }

    @Override
    public void addListeners() {
        addClickListener(this.widgets.watchAdBtn, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                // Readiness is rechecked at click time. The button is then locked and shows
                // loading until PurchaseCallback answers.
                if(GameUtils.isAdReady()){
                    adInProgress=true;
                    widgets.watchAdLabel.setText(LorroLix.localization.d("vstring/label_loading"));
                    widgets.watchAdBtn.setColor(Color.LIGHT_GRAY);
                    widgets.watchAdBtn.setTouchable(Touchable.disabled);
                    GameUtils.showRewardAd(new PurchaseCallback(SupplyDialog.this));
                }
            }
        });
        addClickListener(widgets.add5Btn,new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                // Exactly 400 coins is enough.
                if(PlayerData.getInstance().getCoins()>=400){
                    animateCoinPurchase(SupplyDialog.this,400, widgets.add5Coin,onSmallPurchase);
                    // Removing the listeners leaves the button inert, so this option can be bought
                    // only once per dialog.
                    widgets.add5Btn.clearListeners();
                }else{
                    // With too few coins, the panel slides out and a SpinDialog is shown over this
                    // one, with a CallbackRunnable for this dialog as its close action.
                    slideOutAndFade();
                    BaseDialog s=new SpinDialog(false);
                    s.show2(SupplyDialog.this,1);
                    s.onCloseAction=new CallbackRunnable(SupplyDialog.this);
                }
            }
        });
        addClickListener(widgets.add10Btn,new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                if(PlayerData.getInstance().getCoins()>=700){
                    animateCoinPurchase(SupplyDialog.this,700, widgets.add10Coin,onLargePurchase);
                    widgets.add10Btn.clearListeners();
                }else{
                    slideOutAndFade();
                    BaseDialog s=new SpinDialog(false);
                    s.show2(SupplyDialog.this,1);
                    s.onCloseAction=new CallbackRunnable(SupplyDialog.this);
                }
            }
        });
        addClickListener(widgets.add10BtnFree, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                // The free offer runs onLargePurchase on close with no coin check or deduction.
                closeThen(onLargePurchase);
            }
        });
    }

    /**
     * A coin actor starts at the coin panel's icon center, and the price is deducted as its first
     * action. It then flies over 0.6s to the center of startActor in stage coordinates and is
     * removed.
     */
    public static void animateCoinPurchase(SupplyDialog dialog, int price,Actor startActor, Runnable onComplete){
        MoveToAction move;
        RunnableAction purchase=Actions.run(new DeductCoinsRunnable(dialog,price));
        SoundPlayer.play("sound.buy.success");
        Actor coin= GameUtils.createActor("coin");
        Vector2 to=dialog.secondPanel.iconCenter();
        coin.setPosition(to.x,to.y,Align.center);
        AssetLoader.prepareActor(coin);
        dialog.getStage().addActor(coin);
        Vector2 start=startActor.localToStageCoordinates(new Vector2(startActor.getWidth()/2,startActor.getHeight()/2));
        move=Actions.moveToAligned(start.x,start.y,Align.center,0.6f, Interpolation.exp5);
        coin.addAction(Actions.sequence(purchase,move,Actions.removeActor()));
        // onComplete runs through DialogRunnable after 1s, which outlasts the 0.6s flight.
        dialog.addAction(Actions.delay(1f,Actions.run(new DialogRunnable(dialog,onComplete))));
    }
}
