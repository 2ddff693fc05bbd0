package app.dialog;

import game.dailyreward.PlayerData;

/**
 * Takes the price of bought moves from the coins and shows the new count in the coin panel.
 */
public class DeductCoinsRunnable implements Runnable {

    public final SupplyDialog dialog;
    public final int price;

    public DeductCoinsRunnable(SupplyDialog dialog, int price) {
        this.dialog = dialog;
        this.price = price;
    }

    @Override
    public void run() {
        PlayerData.getInstance().spendCoins(price);
        dialog.secondPanel.refresh();
    }
}
