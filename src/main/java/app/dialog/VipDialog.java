/*
 * Subscription dialog offering weekly, monthly and yearly VIP plans. prepare2 loads the user and
 * builds price strings, which initUI writes into labels and into the description template from
 * config, so prepare2 has to run first. initUI also wraps the description in a vertical scroll
 * pane inside descGroup. onBuilt then resizes descGroup and the pane to the space between
 * bottomGroup and buttonGroup. A plan button calls launchPurchase, which sets purchasing and
 * installs a PurchaseCallback4 on the billing service. That callback clears purchasing, and until
 * then the close button, plan buttons and links ignore taps.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.common.LorroLix;

import app.billing.BillingServiceImpl;
import app.util.CellUtil;
import common.util.GameUtils;
import app.ui.LabelHudPanel;
import app.user.GameUser;
import framework.util.AssetLoader;
import app.util.ConfigManager;
import app.util.DateUtils;
import common.util.Logger;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.dailyreward.PlayerData;

/**
 * 订阅VIP
 */
public class VipDialog extends BaseDialog {

	/**
	 * Actor references looked up by name in initUI; launchPurchase and PurchaseCallback4 also use
	 * loading, buttonGroup and resultGroup.
	 */
	public LabelHudPanel views;
	/**
	 * Stored by setOnCloseAction and handed to closeThen when the close button is tapped.
	 */
	public Runnable closeCallback;
	/**
	 * True from launchPurchase until PurchaseCallback4 handles the result; the restore label does
	 * not check it.
	 */
	public boolean purchasing = false;
	/**
	 * Loaded in prepare2; PurchaseCallback4 saves VIP for it and reads logined and accountUser.
	 */
	public GameUser user;
	public ScrollPane scrollPane;
	public Group scrollContent;
	/**
	 * Display strings set in prepare2: a catalog price of 1.99 gives "$1.99" unless the billing
	 * service returns its own string for that product.
	 */
	public String weeklyPrice,monthlyPrice, yearlyPrice, monthlyOrigPrice, yearlyOrigPrice;
	
	public VipDialog() {
		super(true);
		GameUtils.updateAdState();
	}
	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/buy_vip_dialog.xml");
	}
	
	@Override
	public void addCloseListener() {
		addClickListener(closeButton, new Runnable() {
			@Override
			public void run() {
				// Taps are ignored while a purchase is pending; PurchaseCallback4 clears
				// purchasing when the result arrives.
				if(purchasing) {
					return;
				}
				SoundPlayer.play("sound.button.click");
				closeThen(closeCallback);
			}
		});
	}
	@Override
	public void initUI() {
		views = new LabelHudPanel();
		views.privacyPolicyLabel = findActor("privacyPolicy");
		views.termsOfUseLabel = findActor("termsOfUse");
		views.monthButton = findActor("month");
		views.yearButton = findActor("year");
		views.descLabel = findActor("descLabel");
		views.monthOrigLabel = findActor("monthOrigLabel");
		views.yearOrigLabel = findActor("yearOrigLabel");
		views.bottomGroup = findActor("bottomGroup");
		views.buttonGroup = findActor("buttonGroup");
		views.descGroup = findActor("descGroup");
		Group infoGroup = findActor("infoGroup");
		Group monthGroup = findActor("monthGroup");
		Group restoreGroup = findActor("restoreGroup");
		views.resultGroup = findActor("resultGroup");
		Group weekGroup = findActor("weekGroup");
		Group yearGroup = findActor("yearGroup");
		views.coverBg = findActor("coverBg");
		views.loading = findActor("loading");
		views.vigTextBg = findActor("vigTextBg");
		ImageButton closeButton = findActor("close");
		Label infoLabel = findActor("infoLabel");
		views.iosWeekInfoLabel = findActor("iosWeekInfoLabel");
		views.removeAdLabel = findActor("lb_removeAd");
		views.restorePurchasesLabel = findActor("restorePurchases");
		views.tryForFreeLabel = findActor("tryForFreeLabel");
		views.weekInfoLabel = findActor("weekInfoLabel");
		views.weekButton = findActor("week");
		
		// Enables colour markup on the label's BitmapFont data, which also applies to every other
		// label drawing with the same font object.
		views.removeAdLabel.getStyle().font.getData().markupEnabled = true;
		// These prices come from prepare2 and are still null if it has not run.
		views.monthOrigLabel.setText(monthlyOrigPrice);
		views.yearOrigLabel.setText(yearlyOrigPrice);
		views.weekInfoLabel.setText(LorroLix.localization.format("vstring/vip_free_tial",weeklyPrice));
		views.iosWeekInfoLabel.setText(LorroLix.localization.format("vstring/vip_free_tial",weeklyPrice));
		views.monthButton.label.setText(monthlyPrice+"/"+LorroLix.localization.getString("vstring/vip_1_month"));
		views.yearButton.label.setText(yearlyPrice+"/"+LorroLix.localization.getString("vstring/vip_1_year"));
		ConfigManager cmInstance = ConfigManager.getInstance();
		// In the config template, {0}, {1} and {2} take the weekly, monthly and yearly prices and
		// {3} takes the store name. String.replace swaps every occurrence, so "try {0}" with
		// "$1.99" becomes "try $1.99".
		String t = (String) cmInstance.values.get("sub_description");
		t = t.replace("{0}", weeklyPrice);
		t = t.replace("{1}", monthlyPrice);
		t = t.replace("{2}", yearlyPrice);
		String platform = "Google";
		// On iOS the iOS week label replaces the normal one, the try-for-free label is hidden, and
		// {3} gets the other store name.
		if(LorroLix.platform == LorroLix.Platform.ios) {
			views.iosWeekInfoLabel.setVisible(true);
			views.weekInfoLabel.setVisible(false);
			views.tryForFreeLabel.setVisible(false);
			platform = "iTunes";
		}
		t = t.replace("{3}", platform);
		views.descLabel.setText(t);
		// Adds 20 to the preferred height, and centring the label in a group of that height leaves
		// 10 above and below. For example, a preferred height of 300 gives 320, with the text
		// between 10 and 310.
		views.descLabel.setHeight(views.descLabel.getPrefHeight()+20);
		scrollContent = new Group();
		scrollContent.setSize(views.descLabel.getWidth(), views.descLabel.getHeight());
		scrollContent.addActor(views.descLabel);
		views.descLabel.setPosition(scrollContent.getWidth()/2, scrollContent.getHeight()/2, Align.center);
		ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
		scrollPaneStyle.vScroll = AssetLoader.loadDrawable("common/scrollBg");
		scrollPaneStyle.vScrollKnob = AssetLoader.loadDrawable("common/scrollKnob");
		// The pane scrolls and overscrolls only vertically (distance 30, speeds 30 to 200) and
		// always shows its bars; the height set here is replaced in onBuilt.
		scrollPane = new ScrollPane(scrollContent, scrollPaneStyle);
		scrollPane.setFadeScrollBars(false);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setOverscroll(false, true);
		scrollPane.setupOverscroll(30, 30, 200);
		scrollPane.setSize(views.descGroup.getWidth(), views.descGroup.getHeight());
		views.descGroup.addActor(scrollPane);
	}
	
	@Override
	public void addListeners() {
		views.weekButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(purchasing) {
					return;
				}
				SoundPlayer.play("sound.button.click");
				launchPurchase(VipDialog.this, BuyCoinType.weekly);
			}
		});
		views.monthButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(purchasing) {
					return;
				}
				SoundPlayer.play("sound.button.click");
				launchPurchase(VipDialog.this, BuyCoinType.monthly);
			}
		});
		views.yearButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(purchasing) {
					return;
				}
				SoundPlayer.play("sound.button.click");
				launchPurchase(VipDialog.this, BuyCoinType.yearly);
			}
		});
		views.termsOfUseLabel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(purchasing) {
					return;
				}
				SoundPlayer.play("sound.button.click");
				ConfigManager cmInstance = ConfigManager.getInstance();
				// The URL comes from config and is opened only when DateUtils.isNotEmpty accepts
				// it.
				String link = (String) cmInstance.values.get("terms_of_use_url");
				if(DateUtils.isNotEmpty(link)) {
					Gdx.net.openURI(link);
				}
			}
		});
		views.privacyPolicyLabel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(purchasing) {
					return;
				}
				SoundPlayer.play("sound.button.click");
				ConfigManager cmInstance = ConfigManager.getInstance();
				String link = (String) cmInstance.values.get("privacy_policy_url");
				if(DateUtils.isNotEmpty(link)) {
					Gdx.net.openURI(link);
				}
			}
		});
		views.restorePurchasesLabel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Blocks input on the whole dialog for one second, then shows a success tip and
				// re-enables input.
				SoundPlayer.play("sound.button.click");
				setTouchable(Touchable.disabled);
				addAction(Actions.delay(1, Actions.run(new Runnable(){
					@Override
					public void run() {
						CellUtil.createTip(LorroLix.localization.getString("vstring/msg_oper_succeed")).show(getStage());
						setTouchable(Touchable.enabled);
					}
				})));
			}
		});
	}
	
	@Override
	public void closeThen(Runnable closeAction) {
		super.closeThen(closeAction);
		// Refreshes ad state after the base close starts, as the constructor does on open.
		GameUtils.updateAdState();
	}

	@Override
	public void prepare2() {
		// Each price starts as "$" plus the catalog value. It is replaced by the billing service's
		// string for a product id whenever getPrice returns non-null; with no billing service, the
		// catalog strings stay.
		PlayerData pd = PlayerData.getInstance();
		user = pd.loadUserInfo();
		weeklyPrice = "$" + BuyCoinType.weekly.price;
		monthlyPrice = "$" + BuyCoinType.monthly.price;
		yearlyPrice = "$" + BuyCoinType.yearly.price;
		monthlyOrigPrice = "$" + BuyCoinType.monthly.origPrice;
		yearlyOrigPrice = "$" + BuyCoinType.yearly.origPrice;
		if(LorroLix.billingService != null) {
			if(((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.weekly.produceId) != null) {
				weeklyPrice = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.weekly.produceId);
			}
			if(((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.monthly.produceId) != null) {
				monthlyPrice = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.monthly.produceId);
			}
			if(((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.yearly.produceId) != null) {
				yearlyPrice = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.yearly.produceId);
			}
			if(((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins4.produceId) != null) {
				monthlyOrigPrice = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins4.produceId);
			}
			if(((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins6.produceId) != null) {
				yearlyOrigPrice = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins6.produceId);
			}
		}
	}

	/**
	 * Shows the loading indicator and sets purchasing first, so further taps are ignored at once.
	 * Assigning purchaseCallback replaces any earlier one, and it happens before startPurchaseFlow
	 * so this flow's result reaches this dialog.
	 */
	public static void launchPurchase(VipDialog dialog, BuyCoinType type) {
		Logger.log("buy() - type="+type);
		final PurchaseCallback4 callback = new PurchaseCallback4(dialog, type);
		dialog.views.loading.setVisible(true);
		dialog.purchasing = true;
		if(LorroLix.billingService != null) {
			String skuId = type.produceId;
			BillingServiceImpl billing = (BillingServiceImpl) LorroLix.billingService;
			Logger.log("launchSubscriptionPurchaseFlow() - productId="+skuId+",callback="+billing.purchaseCallback);
			billing.purchaseCallback = callback;
			billing.startPurchaseFlow(skuId);
		}
	}
	@Override
	public void onBuilt() {
		// Pins the close button to the stage's top right, and the bottom group and cover to its
		// bottom.
		AssetLoader.fitToStage(closeButton, getStage(), Align.topRight);
		AssetLoader.fitToStage(views.bottomGroup, getStage(),Align.bottom);
		AssetLoader.fitToStage(views.coverBg, getStage(),Align.bottom);
		// 计算 descGroup 的位置和大小
		views.descGroup.setY(views.bottomGroup.getY(Align.top));
		views.descGroup.setHeight(views.buttonGroup.getY() - views.descGroup.getY());
		views.vigTextBg.setSize(views.descGroup.getWidth(), views.descGroup.getHeight());
		views.vigTextBg.setPosition(views.descGroup.getX(), views.descGroup.getY());
		scrollPane.setHeight(views.descGroup.getHeight());
	}
	@Override
	public void setOnCloseAction(Runnable closeAction) {
		this.closeCallback = closeAction;
	}
}
