/*
 * Builds the coin shop dialog as a vertically scrolling, single-column table of CoinItem rows. An
 * ad-reward row and a discounted saving-coins row are added only when their conditions hold. A
 * row's purchase greys and disables that row's button, shows the dialog's loading image, blocks
 * closing and starts a billing purchase. The billing callback is moved to the render thread,
 * re-enables the button and hands the result to onBuyResult, which plays a coin burst and a toast.
 * On failure hideLoading runs at once; on success HideDelayRunnable calls it after the burst
 * finishes.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;

import java.util.List;

import app.billing.BillingServiceImpl;
import app.coin.fly.CoinBurst;
import app.coin.fly.CoinBurstBase;
import app.ui.GroupImagePanel;
import app.ui.LabelGroupImageSlotPanel;
import app.ui.LabelImageGroupPanel;
import app.ui2.GroupContainer;
import common.util.GameUtils;
import framework.util.AssetLoader;
import framework.util.UiLoader;
import game.dailyreward.PlayerData;
import game.dailyreward.PreferentialTime;
import app.util.CellUtil;

public class BuyCoinDialog extends PanelDialog
{

	/**
	 * Dialog-level views: contentGroup hosts the scroll pane, and loadingImage is shown by
	 * purchase and hidden by hideLoading.
	 */
	public GroupImagePanel views = new GroupImagePanel();
	/**
	 * Created for every dialog, but only added to the table when an ad is available.
	 */
	public CoinItem freeCoinItem;
	/**
	 * Set only when the saving row is shown, and cleared to null after a successful saving
	 * purchase so that the row is removed once.
	 */
	public CoinItem savingCoinItem;

	public BuyCoinDialog()
	{
		// The no-argument form opens the dialog as modal.
		super(true);

	}

	public BuyCoinDialog(boolean modal)
	{
		super(modal);
	}

	@Override
	public void bindUI()
	{
		UiLoader.bindXml(this, "ui/dialog/buy_coin_dialog.xml");
	}

	@Override
	public void setOnCloseAction(Runnable onCloseAction)
	{
		this.onCloseAction = onCloseAction;
	}

	@Override
	public void initUI()
	{

		views.contentGroup = findActor("contentGroup");
		views.loadingImage = findActor("loading");
		ImageButton closeButton = findActor("close");

		PlayerData playerData = PlayerData.getInstance();
		playerData.loadUserInfo();

		Table table = new Table();
		ScrollPane scrollPane = new ScrollPane(table);
		// Scrolling is disabled on the x axis and enabled on y, so rows scroll only vertically.
		scrollPane.setScrollingDisabled(true, false);
		// The pane takes contentGroup's current size, so the bound layout must already have sized
		// contentGroup when initUI runs.
		scrollPane.setSize(views.contentGroup.getWidth(), views.contentGroup.getHeight());
		scrollPane.setPosition(0, 0);
		views.contentGroup.addActor(scrollPane);

		// All rows are built up front, but only those added below appear, in this order: saving
		// row, free row, then coins6 down to coins1.
		freeCoinItem = new FreeCoinItem(BuyCoinType.watchAd);
		CoinItem coins6Item = new CoinItem(BuyCoinType.coins6);
		CoinItem coins5Item = new CoinItem(BuyCoinType.coins5);
		CoinItem coins4Item = new CoinItem(BuyCoinType.coins4);
		CoinItem coins3Item = new CoinItem(BuyCoinType.coins3);
		CoinItem coins2Item = new CoinItem(BuyCoinType.coins2);
		CoinItem coins1Item = new CoinItem(BuyCoinType.coins1);

		//check preferential time
		PreferentialTime.getInstance();
		// The saving offer needs pass level 14 or more and at least BuyCoinType.savingCoin.count
		// saved coins; for example, level 14 with exactly that many coins shows it, and level 13
		// never does.
		boolean preferential = playerData.getPassLevel() >= 14;
		if (preferential && playerData.getSavingCoins() >= BuyCoinType.savingCoin.count)
		{
			// Calling row() before each add puts every item on its own row, giving a single
			// column.
			table.row();
			savingCoinItem = new SavingCoinItem(BuyCoinType.savingCoin);
			table.add(savingCoinItem);
		}

		//check free coin.
		boolean adAvailable = GameUtils.isAdAvailable();
		if (adAvailable)
		{
			table.row();
			table.add(freeCoinItem);
		}

		table.row();
		table.add(coins6Item);
		table.row();
		table.add(coins5Item);
		table.row();
		table.add(coins4Item);
		table.row();
		table.add(coins3Item);
		table.row();
		table.add(coins2Item);
		table.row();
		table.add(coins1Item);
		layoutPanels(false, false, true, false, false, false);
		slideInAndFade();
	}

	/**
	 * One purchasable row whose product id, image, coin count and price come from its BuyCoinType;
	 * the constructor binds and builds its UI immediately.
	 */
	public class CoinItem extends GroupContainer
	{

		public BuyCoinType coinType;
		public String productId;
		public String imageName;
		public int coinCount;
		public String priceText;
		public LabelGroupImageSlotPanel views;

		public CoinItem(BuyCoinType coinType)
		{
			this.coinType = coinType;
			this.productId = coinType.produceId;
			this.imageName = coinType.imageName;
			this.coinCount = coinType.count;
			// The fallback price is "$" followed by the enum price, and it is replaced by the
			// billing service's price string whenever one exists for this product id.
			this.priceText = CellUtil.newBuilder("$").append(coinType.price).toString();
			if (LorroLix.billingService != null && ((BillingServiceImpl) LorroLix.billingService).getPrice(coinType.produceId) != null)
			{
				priceText = ((BillingServiceImpl) LorroLix.billingService).getPrice(coinType.produceId);
			}

			// Because these run inside the constructor, a subclass's overrides run during
			// super(...) before any subclass field initialisers; SavingCoinItem's fields have
			// none, so the savingViews it creates in initUI survive.
			bindUI();
			initUI();
		}

		public void bindUI()
		{
			UiLoader.bindLine(this, "buyCoinLine");
		}

		/**
		 * Gives the anonymous callbacks a typed reference to the enclosing dialog.
		 */
		final BuyCoinDialog getBuyCoinDialog()
		{
			return BuyCoinDialog.this;
		}

		public void purchase()
		{
			LorroLixCallback callback = new LorroLixCallback()
			{
				@Override
				public void callback(final CallbackData callbackData)
				{
					// Posting moves the UI updates onto the libGDX render thread, where scene2d
					// actors are changed.
					Gdx.app.postRunnable(new Runnable()
					{
						@Override
						public void run()
						{
							// Restores the button that was greyed and disabled below, whatever the
							// result.
							views.buyButton.image.setColor(Color.WHITE);
							views.buyButton.setTouchable(Touchable.enabled);

							onBuyResult(getBuyCoinDialog(), callbackData, coinCount, views.image);
							if (callbackData.result)
							{
								// On success the loading image stays visible; the
								// HideDelayRunnable attached in onBuyResult hides it after the
								// coin burst, and the callback data is passed on as a String.
								GameUtils.handleCoinPurchase(coinType, (String) callbackData.data, null);
							}
							else
							{
								//hide loading
								hideLoading(BuyCoinDialog.this);
							}
						}
					});
				}
			};
			// Greying and disabling the button blocks a second purchase on this row until the
			// callback restores it.
			views.buyButton.image.setColor(Color.LIGHT_GRAY);
			views.buyButton.setTouchable(Touchable.disabled);

			BuyCoinDialog.this.views.loadingImage.setVisible(true);
			// Closing stays blocked while the purchase is pending, and hideLoading re-enables it.
			BuyCoinDialog.this.closeEnabled = false;
			if (LorroLix.billingService != null)
			{
				((BillingServiceImpl) LorroLix.billingService).startPurchase(productId, callback);
			}
		}

		public void initUI()
		{
			views = new LabelGroupImageSlotPanel();
			views.coinsLabel = findActor("coinsLabel");
			views.buyButton = findActor("buy");
			views.tagLabel = findActor("tagLabel");
			views.tagGroup = findActor("tagGroup");
			views.image = findActor("img");

			// The row image comes from the BuyCoinType's imageName.
			views.image.setDrawable(AssetLoader.loadDrawable(imageName));

			CellUtil.setLabelNumber(CellUtil.newBuilder(""), coinCount, views.coinsLabel);
			views.buyButton.label.setText(priceText);

			// tag
			if (coinType.popular)
			{
				// A popular row shows the most-popular tag even if it is also marked best; best is
				// only checked when popular is false.
				views.tagGroup.setVisible(true);
				views.tagLabel.setText(LorroLix.localization.d("vstring/label_most_popular"));
			}
			else if (coinType.best)
			{
				views.tagGroup.setVisible(true);
				views.tagLabel.setText(LorroLix.localization.d("vstring/label_best_deal"));
			}
			else
			{
				views.tagGroup.setVisible(false);
			}
			// The listener receives this row, so subclasses reach their own overridden purchase
			// through it.
			views.buyButton.addListener(new BuyButtonListener(this));
		}
	}

	/**
	 * Ad-reward row that keeps the base layout but shows a fixed 10~1000 range, a localized free
	 * label and a yellow button, and its purchase goes through the ad dialog instead of billing.
	 */
	public class FreeCoinItem extends CoinItem
	{

		public FreeCoinItem(BuyCoinType coinType)
		{
			super(coinType);
		}

		@Override
		public void purchase()
		{

			FreeCoinCallback callback = new FreeCoinCallback(this);
			// Ad availability is checked again at press time, so if no ad is ready the press does
			// nothing and the button and loading state are left untouched.
			if (GameUtils.isAdAvailable())
			{
				GameUtils.showAdDialog(callback);
			}
		}

		@Override
		public void initUI()
		{
			// The base setup runs first so that the label, text and drawable it sets can be
			// overwritten here.
			super.initUI();
			views.coinsLabel.setText("10~1000");
			String free = LorroLix.localization.d("vstring/label_free");
			views.buyButton.label.setText(free);
			views.buyButton.image.setDrawable(AssetLoader.loadDrawable("core/buttonYellow"));

		}
	}

	/**
	 * Discounted row with its own line layout, a countdown and an original-price label. Its
	 * purchase mirrors CoinItem.purchase but works on savingViews, and on success it zeroes the
	 * saved coins and removes the row.
	 */
	public class SavingCoinItem extends CoinItem
	{
		public LabelImageGroupPanel savingViews;
		public String savingPriceText;

		public SavingCoinItem(BuyCoinType coinType)
		{
			super(coinType);

		}

		@Override
		public void bindUI()
		{
			// Replaces the base layout with the saving-specific line; the base constructor calls
			// this override.
			UiLoader.bindLine(this, "buySavingCoinLine");
		}

		@Override
		public void purchase()
		{
			LorroLixCallback callback = new LorroLixCallback()
			{
				@Override
				public void callback(final CallbackData callbackData)
				{
					Gdx.app.postRunnable(new Runnable()
					{
						@Override
						public void run()
						{
							savingViews.buyButton.image.setColor(Color.WHITE);
							savingViews.buyButton.setTouchable(Touchable.enabled);
							onBuyResult(getBuyCoinDialog(), callbackData, coinCount, savingViews.image);

							if (callbackData.result)
							{
								//reset the saving coins and remove this item.
								if (savingCoinItem != null)
								{
									// The null check lets a repeated success callback reset and
									// remove the row only once, and zeroing the saved coins clears
									// the balance that the offer was shown for.
									PlayerData.getInstance().setSavingCoins(0);
									savingCoinItem.remove();
									savingCoinItem = null;
								}
								GameUtils.handleCoinPurchase(coinType, (String) callbackData.data, null);
							}
							else
							{
								//hide loading
								hideLoading(BuyCoinDialog.this);
							}
						}
					});
				}
			};
			savingViews.buyButton.image.setColor(Color.LIGHT_GRAY);
			savingViews.buyButton.setTouchable(Touchable.disabled);

			BuyCoinDialog.this.views.loadingImage.setVisible(true);
			BuyCoinDialog.this.closeEnabled = false;
			if (LorroLix.billingService != null)
			{
				((BillingServiceImpl) LorroLix.billingService).startPurchase(productId, callback);
			}
		}

		@Override
		public void initUI()
		{
			// The base initUI has already filled views from this same layout, so
			// savingViews.buyButton and savingViews.image are the same actors that views holds.
			super.initUI();
			savingViews = new LabelImageGroupPanel();

			Label coinsLabel = findActor("coinsLabel");
			savingViews.timeLabel = findActor("timeLabel");
			savingViews.buyButton = findActor("buy");
			savingViews.origPriceLabel = findActor("origPriceLabel");
			Label tagLabel = findActor("tagLabel");
			Group tagGroup = findActor("tagGroup");
			Group timeGruop = findActor("timeGroup");
			savingViews.image = findActor("img");
			Image tagBgImage = findActor("tagBg");

			// The original price falls back to savingCoin.origPrice but prefers the billing price
			// of coins3, so the label shows the coins3 store price whenever one is known.
			savingPriceText = CellUtil.newBuilder("$").append(BuyCoinType.savingCoin.origPrice).toString();
			if (LorroLix.billingService != null && ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId) != null)
			{
				savingPriceText = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId);
			}

			savingViews.origPriceLabel.setText(savingPriceText);

		}

		@Override
		public void act(float delta)
		{
			// The countdown label is refreshed from PreferentialTime on every frame while the row
			// acts.
			super.act(delta);
			//update countdown
			savingViews.timeLabel.setText(PreferentialTime.getInstance().getPreferentialTimeText());

		}

	}

	/**
	 * Shared by the paid rows. On success it flies a CoinBurst sized to the reward id count from
	 * the row image to the second panel's icon, with a stagger of 0.1 and a move time of 0.3, and
	 * shows a success toast. On failure it shows only a warning toast.
	 */
	public static void onBuyResult(BuyCoinDialog dialog, LorroLixCallback.CallbackData callbackData, int coinCount, Actor source)
	{
		if (callbackData.result)
		{
			// The image centre in local coordinates, for example (60, 40) for a 120×80 image, is
			// converted to stage coordinates because the burst is added to the stage, not to the
			// row.
			Vector2 srcPos = source.localToStageCoordinates(new Vector2(source.getWidth()/2, source.getHeight()/2));
			Vector2 targetPos = dialog.secondPanel.iconCenter();
			final List<Integer> coinIds = GameUtils.getCoinRewardIds(coinCount);

			CoinBurstBase coinFly = new CoinBurst(coinIds.size());
			coinFly.stagger = 0.1f;
			coinFly.moveTime = 0.3f;
			coinFly.start = srcPos;
			coinFly.target = targetPos;
			coinFly.listener = new ItemSelectCallback(dialog, coinIds);
			// When the burst finishes, HideDelayRunnable clears the loading state after its delay.
			coinFly.onFinished = new HideDelayRunnable(dialog);
			dialog.getStage().addActor(coinFly);
			coinFly.fly();

			String successMessage = LorroLix.localization.d("vstring/msg_buy_succeed");
			CellUtil.createToast(successMessage).show(dialog.getStage());
		}
		else
		{
			String failedMessage = LorroLix.localization.d("vstring/msg_buy_failed");
			CellUtil.createToast(failedMessage).showWarning(dialog.getStage());
		}
	}

	/**
	 * Undoes purchase's loading state by hiding the loading image and allowing the dialog to
	 * close; called directly on failure and through HideDelayRunnable on success.
	 */
	public static void hideLoading(BuyCoinDialog dialog)
	{
		dialog.views.loadingImage.setVisible(false);
		dialog.closeEnabled = true;
	}

}
