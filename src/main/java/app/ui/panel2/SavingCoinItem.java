/*
 * A panel item showing the stored saving coins, with a progress bar whose maximum is the
 * savingCoin target. addAmount clamps the stored total to that target. open shows a
 * SavingCoinsDialog that runs onDismiss when it closes.
 */
package app.ui.panel2;

import cn.lorrolix.entities.BuyCoinType;

import app.dialog.BaseDialog;
import app.dialog.SavingCoinsDialog;
import app.ui2.RegionProgressBar;

import game.dailyreward.PlayerData;

import framework.util.SoundPlayer;
import framework.util.UiLoader;

public class SavingCoinItem extends ItemBase {

	public RegionProgressBar progressBar;

	public SavingCoinItem(boolean clickable) {
		super(clickable);
	}

	@Override
	public void bindUI() {
		UiLoader.bind(this, "mySavingCoinItem");
	}

	@Override
	public void addAmount(int amount) {
		PlayerData playerData = PlayerData.getInstance();
		amount = playerData.getSavingCoins() + amount;
		playerData.setSavingCoins(amount >= BuyCoinType.savingCoin.count ? BuyCoinType.savingCoin.count : amount);
		refresh();
	}

	@Override
	public void initUI() {
		super.initUI();

		progressBar = (RegionProgressBar) findActor("progressBar");
		progressBar.maxAmount = BuyCoinType.savingCoin.count;
		// initUI runs inside the ItemBase constructor before refresh, and refresh then sets the
		// real amount.
		progressBar.setAmount(0);
	}

	@Override
	public void refresh() {
		this.value = PlayerData.getInstance().getSavingCoins();
		this.valueLabel.setText(this.value + "");

		progressBar.setAmount(this.value);

		// refresh runs after initUI, so this replaces ItemBase's clickable rule: the add button
		// appears only once the target is reached.
		addButton.setVisible(this.value >= BuyCoinType.savingCoin.count);
	}

	@Override
	public void open() {
		SoundPlayer.play("sound.panel.in");
		BaseDialog dialog = new SavingCoinsDialog();
		dialog.showOn(getStage());
		dialog.setOnCloseAction(onDismiss);
	}

}
