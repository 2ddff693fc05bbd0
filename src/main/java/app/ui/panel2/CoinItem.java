/*
 * A panel item showing the player's coins. addAmount adds to the stored coin total and redraws.
 * When the item is clickable, open shows a BuyCoinDialog whose close runs onDismiss.
 */
package app.ui.panel2;

import app.dialog.BaseDialog;
import app.dialog.BuyCoinDialog;

import game.dailyreward.PlayerData;

import framework.util.SoundPlayer;
import framework.util.UiLoader;

public class CoinItem extends ItemBase {

	public CoinItem(boolean clickable) {
		super(clickable);
	}

	@Override
	public void bindUI() {
		UiLoader.bind(this, "myCoinItem");
	}

	@Override
	public void addAmount(int amount) {
		PlayerData playerData = PlayerData.getInstance();
		// No clamp is applied, so a negative amount lowers the stored total by that much.
		playerData.setCoins(playerData.getCoins() + amount);
		refresh();
	}

	@Override
	public void refresh() {
		this.value = PlayerData.getInstance().getCoins();
		valueLabel.setText(this.value + "");
	}

	@Override
	public void open() {
		SoundPlayer.play("sound.panel.in");
		BaseDialog dialog = new BuyCoinDialog(true);
		dialog.showOn(getStage());
		dialog.setOnCloseAction(onDismiss);
	}

}
