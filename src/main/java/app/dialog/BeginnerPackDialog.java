/*
 * Shows a one-off beginner pack offer and starts its purchase. prepare2 fills the price strings
 * and the fixed reward list. initUI then writes those strings into the loaded layout and builds a
 * "people choice" count that keeps growing. addListeners wires the buy button. A buy tap locks the
 * dialog through the purchasing and closeEnabled flags and passes the dialog to a
 * PurchaseCallback2, which reads those same fields and rewardList when the billing result arrives.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.common.LorroLix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.SlotLabelGroupPanel;
import app.reward.Reward;
import app.ui2.LabeledButton;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

public class BeginnerPackDialog extends PanelDialog {

	public static final int DEFAULT_STATE = 0;

	public SlotLabelGroupPanel beginnerPackView = new SlotLabelGroupPanel();

	public String priceText;

	public String originalPriceText;

	public List<Reward> rewardList;

	/**
	 * True from a buy tap until PurchaseCallback2 receives a failed result and resets it; while it
	 * is set, the close button ignores taps.
	 */
	public boolean purchasing = false;

	public boolean purchased;

	public BeginnerPackDialog() {
		super(true);
	}

	@Override
	public void bindUI() {
		UiLoader.loadXml(this, "ui/dialog/buy_beginner_pack_dialog.xml");
	}

	@Override
	public void addCloseListener() {
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (purchasing) {
					return;
				}
				SoundPlayer.play("sound.panel.out");
				closeThen(onCloseAction);
			}
		});
	}

	@Override
	public void initUI() {
		beginnerPackView.buyButton = (LabeledButton) findActor("buy");
		beginnerPackView.infoLabel = (Label) findActor("infoLabel");
		beginnerPackView.originalPriceLabel = (Label) findActor("origPriceLabel");
		Group groupA = (Group) findActor("A");
		Group groupB = (Group) findActor("B");
		Group groupC = (Group) findActor("C");
		Group groupD = (Group) findActor("D");
		Group coinGroup = (Group) findActor("coin");
		beginnerPackView.tagGroup = (Group) findActor("tagGroup");
		Image closeImage = (Image) findActor("close");
		beginnerPackView.loadingImage = (Image) findActor("loading");

		LabeledButton buyButton = beginnerPackView.buyButton;

		//refresh product description
		String price = priceText;

		buyButton.label.setText(price);
		beginnerPackView.originalPriceLabel.setText(originalPriceText);

		//init people choice
		int basePeople = 50000;
		int peopleChoice = basePeople;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd mm:hh:ss");
			Date startDate = sdf.parse("2021-07-26 00:00:00");

			// Counts whole minutes since the parsed start time, so one day after it the label
			// shows 50000 + 1440 = 51440; if parsing throws, the base 50000 is shown.
			int plusPeople = (int) ((System.currentTimeMillis() - startDate.getTime()) / (1000 * 60));

			peopleChoice = basePeople + plusPeople;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		beginnerPackView.infoLabel.setText(LorroLix.localization.format("vstring/label_people_choice", peopleChoice + ""));

		spacing = 30f;
		layoutPanels(false, false, true, false, true, false);
		slideInAndFade();
	}

	@Override
	public void addListeners() {
		//product
		beginnerPackView.buyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");
				// A new callback is created for each tap and holds this dialog, so it can unlock
				// or update the dialog when billing answers.
				PurchaseCallback2 callback2 = new PurchaseCallback2(BeginnerPackDialog.this);

				beginnerPackView.buyButton.image.setColor(Color.LIGHT_GRAY);
				beginnerPackView.buyButton.setTouchable(Touchable.disabled);
				beginnerPackView.loadingImage.setVisible(true);
				purchasing = true;
				// The button, loading image and both flags are set before the purchase call, so a
				// second tap or a close cannot happen while billing is pending; only a failed
				// result in PurchaseCallback2 undoes them.
				closeEnabled = false;

				if (LorroLix.billingService != null) {
					String productId = BuyCoinType.beginnerPack.produceId;
					LorroLix.billingService.purchase(productId, callback2);
				}
			}
		});

	}

	@Override
	public void prepare2() {
		//price text
		priceText = "$" + BuyCoinType.beginnerPack.price;
		if (LorroLix.billingService != null) {
			String productId = BuyCoinType.beginnerPack.produceId;
			if (LorroLix.billingService.getPrice(productId) != null) {
				priceText = LorroLix.billingService.getPrice(BuyCoinType.beginnerPack.produceId);
			}
		}

		//original price text
		originalPriceText = "$" + BuyCoinType.coins2.origPrice;
		if (LorroLix.billingService != null) {
			String productId = BuyCoinType.coins2.produceId;
			if (LorroLix.billingService.getPrice(productId) != null) {
				originalPriceText = LorroLix.billingService.getPrice(BuyCoinType.coins2.produceId);
			}
		}

		//reward list
		List<Reward> rewardList = new ArrayList<Reward>();

		//_______coin
		Reward reward = new Reward(RewardType.coin, 2000);
		rewardList.add(reward);

		//_______unlimited life
		reward = new Reward(RewardType.unlimitedLife60Min, 2);
		rewardList.add(reward);

		//_______booster
		reward = new Reward(RewardType.boosterA, 5);
		rewardList.add(reward);
		reward = new Reward(RewardType.boosterB, 5);
		rewardList.add(reward);
		reward = new Reward(RewardType.boosterC, 5);
		rewardList.add(reward);

		this.rewardList = rewardList;
	}

}
