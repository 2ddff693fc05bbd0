/*
 * A panel item that cannot be clicked and shows the player's booster total, which is the sum of
 * the counts for the first three booster types in their declared order.
 */
package app.ui.panel2;

import cn.lorrolix.entities.BoosterType;

import game.dailyreward.PlayerData;

import framework.util.UiLoader;

public class BoosterItem extends ItemBase {

	public BoosterItem() {
		super(false);
	}

	@Override
	public void bindUI() {
		UiLoader.bind(this, "myBoosterItem");
	}

	@Override
	public void refresh() {
		int count = 0;

		PlayerData playerData = PlayerData.getInstance();
		BoosterType[] boosters = BoosterType.values();
		for (int i = 0; i < 3; i++) {
			count += playerData.getBoosterCount(boosters[i]);
		}

		this.value = count;
		this.valueLabel.setText(this.value + "");
	}

}
