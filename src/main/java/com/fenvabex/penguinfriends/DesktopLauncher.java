/*
 * Starts the game on the desktop: main fills the shared service slots in LorroLix and Bmob.config,
 * then opens an LWJGL3 window running MainGame. The services are set before the Lwjgl3Application
 * is built, because its constructor starts the game loop. backendConfig turns each TABLES pair
 * into one REST URL under the given base.
 */
package com.fenvabex.penguinfriends;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.pay.Offer;
import com.fenvabex.common.LorroLix;

import java.util.ArrayList;

import app.billing.BillingServiceImpl;
import app.login.LoginServiceImpl;
import app.ui.MainGame;
import common.GameConfig;
import common.bmob.api.Bmob;
import common.util.Logger;
import desktop.DesktopAdService;
import desktop.DesktopInput;
import desktop.DesktopPlatformService;
import framework.logic.backend.BackendConfig;
import framework.logic.core.AppInfo;
import framework.logic.core.util.ResourceLoader;

/**
 * Desktop start: runs MainGame in a 720x1280 window and does the host's part as MainActivity does.
 * The backend is the server given by the system property backend.url (e.g. http://127.0.0.1:8090);
 * -Dautoplay=true lets the moves group open the autoplay dialog.
 */
public class DesktopLauncher {

	/**
	 * Pairs of URL key and backend table name, read two at a time; the length must stay even, or
	 * backendConfig reads past the end.
	 */
	public static final String[] TABLES = {"URL_USER", "_User", "URL_BUILD_ROOM", "BuildRoom", "URL_PURCHASE", "Purchase",
			"URL_REMOTE_CONFIG", "RemoteConfig", "URL_AD_GAME", "AdGame", "URL_REDEEM_CODE", "RedeemCode",
			"URL_REDEEM_HISTORY", "RedeemHistory"};

	public static void main(String[] args) {
		AppInfo.appName = "PenguinFriends";
		Logger.tag = AppInfo.appName;
		// Without the backend.url property the base is the empty string, so every URL becomes a
		// bare path such as /1/classes/_User.
		Bmob.config = backendConfig(System.getProperty("backend.url", ""));

		LorroLix.loginService = new LoginServiceImpl(null);
		LorroLix.platformService = new DesktopPlatformService();
		LorroLix.resourceLoader = new ResourceLoader();
		LorroLix.billingService = new BillingServiceImpl(null, new ArrayList<Offer>());
		LorroLix.adService = new DesktopAdService();
		// Boolean.getBoolean reads the system property and is true only when its value is "true",
		// ignoring case.
		GameConfig.autoplayEnabled = Boolean.getBoolean("autoplay");

		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(AppInfo.appName);
		config.setWindowedMode(720, 1280);
		// The anonymous subclass replaces the default input with DesktopInput; the constructor
		// does not return until the window closes.
		new Lwjgl3Application(new MainGame(null), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DesktopInput(window);
			}
		};
	}

	public static BackendConfig backendConfig(String baseUrl) {
		BackendConfig config = new BackendConfig();
		config.applicationId = "local";
		config.restApiKey = "local";
		// For example, when i is 0, URL_USER maps to baseUrl + "/1/classes/_User"; i then steps by
		// 2 to the next pair.
		for (int i = 0; i < TABLES.length; i += 2) {
			config.urls.put(TABLES[i], baseUrl + "/1/classes/" + TABLES[i + 1]);
		}
		// The batch endpoint is not a table, so it is added outside the TABLES loop.
		config.urls.put("URL_BATCH", baseUrl + "/1/batch");
		return config;
	}
}
