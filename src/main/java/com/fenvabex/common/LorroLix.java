package com.fenvabex.common;

import app.platform.PlatformService;
import app.service.FBLogger;
import common.ads.AdService;
import framework.core.common.service.AnalysisService;
import framework.logic.core.service.AppLifecycle;
import framework.logic.core.util.ResourceLoader;
import framework.service.BillingService;
import game.app.service.social.impl.LoginService;

import java.util.ArrayList;
import java.util.List;

/**
 * The services and settings shared by the whole program. The host (MainActivity or the desktop
 * launcher) sets the services; the localization and the lifecycle list exist from the start.
 */
public class LorroLix {

	public static Platform platform = Platform.android;

	public static LoginService loginService;
	public static Object shareService;
	public static PlatformService platformService;
	public static AnalysisService analysisSevice;
	public static BillingService billingService;
	public static AdService adService;
	public static Object freeListener;
	public static FBLogger fBLogger;
	public static ResourceLoader resourceLoader;

	public static List<AppLifecycle> lifecycles = new ArrayList<AppLifecycle>();

	public static Localization localization = new Localization();

	public enum Platform {
		android, ios
	}

	public enum LoginPlatform {

		facebook("facebook"),
		gpgs("gpgs"),
		apple("apple");

		public String code;

		LoginPlatform(String code) {
			this.code = code;
		}
	}
}
