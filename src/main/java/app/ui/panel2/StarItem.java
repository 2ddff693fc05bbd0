/*
 * A panel item showing the player's star total; addAmount stores the new total and redraws. The
 * no-argument constructor makes an item that cannot be clicked.
 */
package app.ui.panel2;

import game.dailyreward.PlayerData;

import framework.util.UiLoader;

public class StarItem extends ItemBase {

	public StarItem() {
		super(false);
	}

	public StarItem(boolean clickable) {
		super(clickable);
	}

	@Override
	public void bindUI() {
		UiLoader.bind(this, "myStarItem");
	}

	@Override
	public void addAmount(int amount) {
		PlayerData playerData = PlayerData.getInstance();
		// No clamp is applied, so a negative amount lowers the stored total by that much.
		playerData.setStars(playerData.getStars() + amount);
		refresh();
	}

	@Override
	public void refresh() {
		this.value = PlayerData.getInstance().getStars();
		this.valueLabel.setText(this.value + "");
	}

}
