/*
 * Shows the saving bag's progress toward the savingCoin target. The label and bar show the stored
 * saving coins clamped to that target. At or above the target, the full label shows and the egg
 * gets its looping idle animation.
 */
package app.ui.panel2;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.LabelImageSlotsTwoPanel;
import app.ui2.RegionProgressBar;
import app.ui2.SkeletonActor;

import game.dailyreward.PlayerData;

import framework.util.UiLoader;

public class SavingBagItem extends Group {

	public LabelImageSlotsTwoPanel view = new LabelImageSlotsTwoPanel();

	public SavingBagItem() {
		UiLoader.bind(this, "mySavingBag");
		view.coinLabel = (Label) findActor("coinLabel");
		view.coin = (Image) findActor("coin");
		view.fullLabel = (Label) findActor("fullLabel");
		view.progressBar = (RegionProgressBar) findActor("progressBar");
		view.egg = (SkeletonActor) findActor("egg");

		refresh();

		// This call comes after refresh, so it follows any idle animation that refresh set for a
		// full bag.
		view.egg.setAnimation("enter", false);
	}

	public void refresh() {
		int count = PlayerData.getInstance().getSavingCoins();
		BuyCoinType buyCoinType = BuyCoinType.savingCoin;

		// The shown amount is capped at the target: with a target of 100 and 130 stored, the label
		// reads 100/100 and the bar is full.
		int coinsToShow = count <= buyCoinType.count ? count : buyCoinType.count;

		view.progressBar.maxAmount = buyCoinType.count;
		view.progressBar.setAmount(coinsToShow);
		view.coinLabel.setText(coinsToShow + "/" + buyCoinType.count);

		// This compares the unclamped count, so any amount at or over the target counts as full.
		if (count >= buyCoinType.count) {
			view.egg.setAnimation("idle", true);
			view.fullLabel.setVisible(true);
		} else {
			view.fullLabel.setVisible(false);
		}
	}

}
