/*
 * Adds coins to the player's saving-coin balance, capped at BuyCoinType.savingCoin.count, then
 * shows the stored balance in numLabel2.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import game.dailyreward.PlayerData;

public class AddSavingCoinTask implements Runnable {

	public final SavingCoinDialog dialog;
	public final Integer coins;

	public AddSavingCoinTask(SavingCoinDialog dialog, Integer coins) {
		this.dialog = dialog;
		this.coins = coins;
	}
	
	@Override
	public void run() {
		// With a balance of 90, coins of 20 and a cap of 100, the stored balance is 100.
		PlayerData.getInstance().setSavingCoins(Math.min(PlayerData.getInstance().getSavingCoins() + coins,BuyCoinType.savingCoin.count));
		dialog.views.numLabel2.setText(PlayerData.getInstance().getSavingCoins());
	}
}
