/*
 * Piggy-bank purchase dialog built on PanelDialog. initUI reads the saved coins from PlayerData
 * and fills in the count, the price and the original price, using store prices when billing has
 * them and otherwise dollar prices from BuyCoinType. It greys the buy button until the bank is
 * full and shows only the coin panel. act refreshes the offer countdown on every frame. A buy
 * click runs purchase, which locks the button and closing while the store flow runs. The result is
 * posted to the render thread: success runs onBought and then handleCoinPurchase, while failure
 * unlocks the button and shows a toast.
 */
package app.dialog;

import app.billing.BillingServiceImpl;
import app.coin.fly.CoinBurst;
import app.ui2.LabeledButton;
import app.util.CellUtil;
import cn.lorrolix.entities.BuyCoinType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;
import common.util.GameUtils;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.dailyreward.PlayerData;
import game.dailyreward.PreferentialTime;

import java.util.List;

/**
 * Piggy bank: shows the saved coins; once they reach savingCoin.count they can be bought
 * (savingCoin product). Bought coins fly into the coin panel and the savings start again at 0.
 */
public class SavingCoinsDialog extends PanelDialog {

    public Label coinsLabel;
    public Label timeLabel;
    public LabeledButton buyButton;
    public Actor image;
    public Actor loading;

    public SavingCoinsDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/buy_saving_coins_dialog.xml");
    }

    @Override
    public void initUI() {
        coinsLabel = findActor("coinsLabel");
        timeLabel = findActor("timeLabel");
        buyButton = findActor("buy");
        Label origPriceLabel = findActor("origPriceLabel");
        image = findActor("img");
        loading = findActor("loading");
        loading.setVisible(false);

        // The saved count is read once here, so the label and the button lock reflect the value at
        // the moment the dialog was built.
        int saving = PlayerData.getInstance().getSavingCoins();
        coinsLabel.setText(saving + "/" + BuyCoinType.savingCoin.count);

        String price = "$" + BuyCoinType.savingCoin.price;
        String origPrice = "$" + BuyCoinType.savingCoin.origPrice;
        if (LorroLix.billingService != null) {
            BillingServiceImpl billing = (BillingServiceImpl) LorroLix.billingService;
            if (billing.getPrice(BuyCoinType.savingCoin.produceId) != null) {
                price = billing.getPrice(BuyCoinType.savingCoin.produceId);
            }
            // The original price comes from the coins3 product, so the crossed-out price is that
            // product's store price whenever billing reports one.
            if (billing.getPrice(BuyCoinType.coins3.produceId) != null) {
                origPrice = billing.getPrice(BuyCoinType.coins3.produceId);
            }
        }
        buyButton.label.setText(price);
        origPriceLabel.setText(origPrice);
        // The piggy bank can be bought only when it is full.
        if (saving < BuyCoinType.savingCoin.count) {
            buyButton.image.setColor(Color.LIGHT_GRAY);
            buyButton.setTouchable(Touchable.disabled);
        }

        layoutPanels(false, false, true, false, false, false);
        slideInAndFade();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (timeLabel != null) {
            // The text is reset on every frame, so the countdown needs no separate timer action;
            // until initUI has set the label, nothing is updated.
            timeLabel.setText(PreferentialTime.getInstance().getPreferentialTimeText());
        }
    }

    @Override
    public void addListeners() {
        addClickListener(buyButton, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                purchase();
            }
        });
    }

    public void purchase() {
        LorroLixCallback callback = new LorroLixCallback() {
            @Override
            public void callback(final CallbackData callbackData) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Both outcomes end the loading state and allow closing again, undoing
                        // what purchase set before the store flow started.
                        loading.setVisible(false);
                        closeEnabled = true;
                        if (callbackData.result) {
                            // onBought runs first, so the saved count is read and set to zero
                            // before handleCoinPurchase receives the purchase data from
                            // callbackData.data.
                            onBought();
                            GameUtils.handleCoinPurchase(BuyCoinType.savingCoin, (String) callbackData.data, null);
                        } else {
                            // On failure the button is made white and touchable again, so the
                            // purchase can be retried.
                            buyButton.image.setColor(Color.WHITE);
                            buyButton.setTouchable(Touchable.enabled);
                            CellUtil.createToast(LorroLix.localization.d("vstring/msg_buy_failed")).showWarning(getStage());
                        }
                    }
                });
            }
        };
        // The button is locked before the store flow starts, so a second tap cannot start another
        // purchase while one is pending.
        buyButton.image.setColor(Color.LIGHT_GRAY);
        buyButton.setTouchable(Touchable.disabled);
        loading.setVisible(true);
        closeEnabled = false;
        if (LorroLix.billingService != null) {
            ((BillingServiceImpl) LorroLix.billingService).startPurchase(BuyCoinType.savingCoin.produceId, callback);
        }
    }

    /** The saved coins fly into the coin panel, which adds them one burst coin at a time. */
    public void onBought() {
        // The amount is read before the reset. For example, with 1200 saved coins, 1200 is split
        // into burst coins and the label shows 0/count at once, while the panel's amount grows
        // only as each coin lands.
        final int saving = PlayerData.getInstance().getSavingCoins();
        PlayerData.getInstance().setSavingCoins(0);
        coinsLabel.setText(0 + "/" + BuyCoinType.savingCoin.count);
        final List<Integer> coins = GameUtils.splitCoins(saving);
        CoinBurst burst = new CoinBurst(coins.size());
        burst.stagger = 0.1f;
        burst.moveTime = 0.3f;
        // The image centre is converted to stage coordinates because the burst is added to the
        // stage itself, not to this dialog.
        burst.start = image.localToStageCoordinates(new Vector2(image.getWidth() / 2, image.getHeight() / 2));
        burst.target = secondPanel.iconCenter();
        burst.listener = new app.coin.fly.CoinBurstBase.CollectListener() {
            @Override
            public void onCollect(int index) {
                // The index selects that coin's own share from the split list, so the panel total
                // rises in steps as the coins arrive.
                secondPanel.addAmount(coins.get(index));
            }
        };
        burst.onFinished = new Runnable() {
            @Override
            public void run() {
                // This cleanup and the user-data upload wait until the burst reports that it has
                // finished, after the coins have been handed to the panel.
                disposeComponents();
                GameUtils.uploadUserData();
            }
        };
        getStage().addActor(burst);
        burst.fly();
        // The success toast appears right away, while the coins are still flying.
        CellUtil.createToast(LorroLix.localization.d("vstring/msg_buy_succeed")).show(getStage());
    }
}
