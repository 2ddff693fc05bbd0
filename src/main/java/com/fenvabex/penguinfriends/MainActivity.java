/*
 * Android entry activity that builds and starts the game and connects it to platform services.
 * onCreate runs in a fixed order: it sets up display cutout handling and the game view, publishes
 * a backend configuration, creates the ad service, starts an init thread, and wraps the game view
 * with a bottom banner. It then stores the login, share, platform, analysis and billing services
 * in static fields of LorroLix, which the rest of the app reads. Activity lifecycle events are
 * forwarded in list order to every AppLifecycle collected in LorroLix.lifecycles, and activity
 * results go to the login service.
 */
package com.fenvabex.penguinfriends;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import common.util.GameUtils;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.fenvabex.common.LorroLix;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.ui.MainGame;
import app.ads.admob.AdmobAdService;
import app.ads.admob.AdmobBannerListener;
import app.ads.admob.AdmobInitListener;
import app.billing.BillingServiceImpl;
import app.login.LoginServiceImpl;
import game.app.android.platform.support.AnalysisServiceImpl;
import game.app.android.platform.support.FreeListenerImpl;
import game.app.android.platform.support.NotchHelper;
import game.app.android.platform.support.NotchRunnable;
import game.app.android.platform.support.PlatformCallbackImpl;
import game.app.android.platform.support.PlatformServiceImpl;
import game.app.android.platform.support.ShareServiceImpl;
import game.app.android.platform.support.SystemCallbackImpl;

import framework.base.common.util.CommonUtil;
import common.bmob.api.Bmob;
import framework.logic.backend.BackendConfig;
import framework.logic.core.AppInfo;
import common.ads.AdService;
import framework.logic.core.service.AppLifecycle;
import common.util.Logger;
import framework.logic.core.util.ResourceLoader;
import framework.logic.core.util.Strings;
import framework.logic.startup.InitRunnable;

import java.util.ArrayList;

public class MainActivity extends AndroidApplication {
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
		Logger.log(CommonUtil.concat("onActivityResult(", requestCode, ",", resultCode, ",").append(data).toString());
		// onCreate sets loginService, and the cast assumes that class; if the field is still null,
		// the result reaches only the superclass.
		final LoginServiceImpl loginService = (LoginServiceImpl)LorroLix.loginService;
		if(loginService != null)
			loginService.handleResult(requestCode, resultCode, data);
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The app name is set first because the logger tag is copied from it on the next line.
		AppInfo.appName = "PenguinFriends";
		Logger.tag = AppInfo.appName;
		
		// Cutout setup failures are printed and startup continues; requestWindowFeature has to
		// come before any content is set, which is why it runs this early.
		try {
			//>= 28 android 9.0(API level 28)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				//全面屏的设置
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// SHORT_EDGES lets the window draw into the cutout area along the screen's short
				// edges.
				lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				getWindow().setAttributes(lp);
				NotchHelper.applyNotch(this);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		NotchHelper notch = new NotchHelper(this);
		MainGame game = new MainGame(notch);
		// Game and helper refer to each other; the back-reference can only be assigned after the
		// game has been constructed with the helper.
		notch.game = game;
		
		Logger.log("getNotchParams()");
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				View decorView = notch.activity.getWindow().getDecorView();
				// Posting queues NotchRunnable on the UI thread to run after onCreate returns,
				// rather than measuring the decor view now.
				decorView.post(new NotchRunnable(notch, decorView));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		// initializeForView creates the libGDX view and sets up Gdx.app, so the log-level call
		// below must come after it.
		View view = initializeForView(game, config);
		
		Gdx.app.setLogLevel(Application.LOG_NONE);
		//init backend config
		final BackendConfig backendConfig = new BackendConfig();
		backendConfig.applicationId = Strings.get("");
		backendConfig.restApiKey = Strings.get("");
		backendConfig.appSecret = Strings.get("");
		backendConfig.urls.put("URL_USER", Strings.get(""));
		backendConfig.urls.put("URL_BATCH", Strings.get(""));
		backendConfig.urls.put("URL_REMOTE_CONFIG", Strings.get(""));
		backendConfig.urls.put("URL_AD_GAME", Strings.get(""));
		backendConfig.urls.put("URL_REVIEW", Strings.get(""));
		backendConfig.urls.put("URL_BUILD_ROOM", Strings.get(""));
		backendConfig.urls.put("URL_PURCHASE", Strings.get(""));
		backendConfig.urls.put("URL_REDEEM_CODE", Strings.get(""));
		backendConfig.urls.put("URL_REDEEM_HISTORY", Strings.get(""));
		// Published in a static field before the init thread is started below.
		Bmob.config = backendConfig;

		
		LorroLix.adService = new AdmobAdService(
				this, 
				new AdService.AdConfig("", 1, 1), 
				new AdService.AdConfig("", 1, 1), 
				new AdService.AdConfig("", 1, 1)
			);

		
		// The init work runs on a separate thread, concurrently with the rest of onCreate.
		new Thread(new InitRunnable(this)).start();

		if (LorroLix.adService != null) {
			RelativeLayout layout = new RelativeLayout(getBaseContext());
			LayoutParams adParams =
					new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


			final AdmobAdService adService = (AdmobAdService)LorroLix.adService;
			AdView adView = new AdView(adService.activity);
	    	adView.setAdUnitId(adService.adConfig.id);
	    	
	    	//自适应
			WindowManager windowManager = adService.activity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			float widthPixels = outMetrics.widthPixels;
			float density = outMetrics.density;
			// Converts pixels to density-independent width: 1080 px at density 3.0 gives 360, the
			// width unit the adaptive size call expects.
			int adWidth = (int) (widthPixels / density);
			
			// Chooses an anchored adaptive banner height for that width in the current
			// orientation.
			AdSize adsize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(adService.activity, adWidth); //自适应
	        adView.setAdSize(adsize);
	    	
	    	adView.setAdListener(new AdmobBannerListener(adService));
	    	// The banner view is kept on the ad service, and its listener is given the same
	    	// service.
	    	adService.bannerView = adView;
	    	
	    	// The game view is added first and the banner second, so the banner is drawn above the
	    	// game.
	    	layout.addView(view);
	    	layout.addView(adView, adParams);
	    	
	    	//Admob Init
	    	MobileAds.initialize(adService.activity, new AdmobInitListener(adService));
	    	
	    	// The layout replaces the game view, so setContentView shows both the game and the
	    	// banner.
	    	view = layout;
		}

		setContentView(view);
		
		// Each service receives this activity; these static fields are what the lifecycle list and
		// onActivityResult read later.
		LorroLix.loginService = new LoginServiceImpl(this);
		LorroLix.shareService = new ShareServiceImpl(this);
		LorroLix.platformService = new PlatformServiceImpl(this);
		LorroLix.analysisSevice = new AnalysisServiceImpl(this);
		LorroLix.freeListener = new FreeListenerImpl(this);
		LorroLix.resourceLoader = new ResourceLoader();

        ArrayList<Offer> offers = new ArrayList<Offer>();
        
        //------------------ google(android) product ------------------
    	// consumable
        Offer consumable = new Offer().setType(OfferType.CONSUMABLE);
        // Each addOffer call takes the offer in progress, a product id and the list, and returns
        // the Offer the next call continues with.
        consumable = CommonUtil.addOffer(consumable, BuyCoinType.coins1.produceId, offers, OfferType.CONSUMABLE);
        consumable = CommonUtil.addOffer(consumable, BuyCoinType.coins2.produceId, offers, OfferType.CONSUMABLE);
        consumable = CommonUtil.addOffer(consumable, BuyCoinType.coins3.produceId, offers, OfferType.CONSUMABLE);
        consumable = CommonUtil.addOffer(consumable, BuyCoinType.coins4.produceId, offers, OfferType.CONSUMABLE);
        consumable = CommonUtil.addOffer(consumable, BuyCoinType.coins5.produceId, offers, OfferType.CONSUMABLE);
        consumable = CommonUtil.addOffer(consumable, BuyCoinType.coins6.produceId, offers, OfferType.CONSUMABLE);
        consumable = CommonUtil.addOffer(consumable, BuyCoinType.passLevel.produceId, offers, OfferType.CONSUMABLE);
        consumable = CommonUtil.addOffer(consumable, BuyCoinType.savingCoin.produceId, offers, OfferType.CONSUMABLE);
        // The last consumable id is set on the returned Offer and added to the list directly,
        // which ends the chain.
        offers.add(consumable.setIdentifier(BuyCoinType.beginnerPack.produceId));

        // subscription
        Offer subscription = new Offer().setType(OfferType.SUBSCRIPTION);
        subscription = CommonUtil.addOffer(subscription, BuyCoinType.weekly.produceId, offers, OfferType.SUBSCRIPTION);
        subscription = CommonUtil.addOffer(subscription, BuyCoinType.monthly.produceId, offers, OfferType.SUBSCRIPTION);
        // The subscription chain ends the same way, with the yearly id.
        offers.add(subscription.setIdentifier(BuyCoinType.yearly.produceId));
        
        // init billingService
        LorroLix.billingService = new BillingServiceImpl(this, offers);


        //------------------ common callback ------------------
		GameUtils.platformCallback = new PlatformCallbackImpl(this);
		GameUtils.systemCallback = new SystemCallbackImpl(this);
		
		// Only services that implement AppLifecycle join the list that the lifecycle methods below
		// iterate.
		if(LorroLix.analysisSevice instanceof AppLifecycle){
			LorroLix.lifecycles.add((AppLifecycle) LorroLix.analysisSevice);
		}
		if(LorroLix.adService instanceof AppLifecycle){
			LorroLix.lifecycles.add((AppLifecycle) LorroLix.adService);
		}
		// init runs only after every service and callback above has been assigned.
		for(AppLifecycle lifecycle : LorroLix.lifecycles){
			lifecycle.init();
		}

	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// Listeners are told about the destroy before billing is disposed.
		for(AppLifecycle lifecycle : LorroLix.lifecycles){
			lifecycle.onDestroy();
		}
		
		if(LorroLix.billingService != null)
			((BillingServiceImpl) LorroLix.billingService).dispose();
		// Clearing the field drops the static reference to this activity's billing service.
		LorroLix.billingService = null;
		
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
		// Each forwarding method calls the superclass first, then every registered listener in
		// insertion order.
		for(AppLifecycle lifecycle : LorroLix.lifecycles){
			lifecycle.onPause();
		}
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		for(AppLifecycle lifecycle : LorroLix.lifecycles){
			lifecycle.onResume();
		}
		// Cutout handling is applied again on every resume, not only at creation.
		NotchHelper.applyNotch(this);
	}
	
	@Override
	public void onStart() {
		
		super.onStart();
		for(AppLifecycle lifecycle : LorroLix.lifecycles){
			lifecycle.onStart();
		}
	}
	
	@Override
	public void onStop() {
		
		super.onStop();
		for(AppLifecycle lifecycle : LorroLix.lifecycles){
			lifecycle.onStop();
		}
	}


}
