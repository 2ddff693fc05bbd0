/*
 * Builds the main menu from menu_screen.xml and wires its buttons: connect checks the network and
 * then opens a login dialog, play goes to LevelScreen, share sends a plain-text intent with the
 * configured store URL, and rate and privacy open configured URLs. Login runs through the login
 * service with this screen as the callback; callback() hides the loading image and, on the render
 * thread, either enters LevelScreen with a first-login flag or shows a toast. The isLoading flag,
 * set by showLoading and cleared by hideLoading, blocks most clicks and changes what back() does.
 * setContextMap can ask for an automatic login on the next show() or for a wait on the daily
 * reward sync, which beforeRender tracks each frame.
 */
package cn.lorrolix.screens;

import android.content.Intent;
import android.net.ConnectivityManager;

import common.util.GameUtils;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;
import com.fenvabex.common.utils.PhaseResourceLoader;

import app.dialog.ApkCrackDialog;
import app.dialog.BaseDialog;
import app.dialog.ConsentDialog;
import app.dialog.LoginDialog;
import app.dialog.QuitGameDialog;
import app.account.AccountService;
import app.platform.android.AndroidPlatformService;
import app.platform.android.AndroidShareService;
import app.login.LoginServiceImpl;
import app.platform.PlatformService;
import app.ui2.LabeledButton;
import app.ui2.SkeletonActor;
import framework.util.AssetLoader;
import app.util.ConfigManager;
import app.util.DateUtils;
import framework.util.SoundPlayer;
import app.util.CellUtil;
import game.dailyreward.DailyRewardState;
import game.dailyreward.PlayerData;

import java.util.HashMap;
import java.util.Map;

/**
 * Main menu with the login, play, share, rate and privacy links. It implements LorroLixCallback
 * so login results come back through callback().
 */
public class MenuScreen extends VScreen implements LorroLixCallback {

    /**
     * Keys read by setContextMap; passing willLogin as true makes the next show() open the login
     * dialog straight away instead of the consent and sync checks.
     */
    public static final String key_willLogin = "willLogin";
    public static final String key_willSync = "willSync";

    /**
     * Holds the actors looked up by name in initScreenUIs; every listener in bindListeners
     * dereferences these fields, so the lookups must have run before the listeners are attached.
     */
    public app.ui.GroupImageButtonPanel ui = new app.ui.GroupImageButtonPanel();

    /**
     * Consumed and reset to false in show(), so one request opens the login dialog only once.
     */
    private boolean willLogin = false;

    /**
     * While true, beforeRender keeps the loading image up until DailyRewardState status becomes 2
     * and then clears the flag; it is set from the context map or in show() when the status is 1.
     */
    private boolean willSync = false;

    /**
     * Makes afterRender call PhaseResourceLoader's e() for LevelScreen only once.
     */
    private boolean setLoaded = false;

    //退出游戏弹框
    private boolean isShowingExitDialog;
    private QuitGameDialog quitGameDialog;
    /**
     * True between showLoading and hideLoading; while true, clicks on connect, play, share and
     * rate return early, but the privacy link still works.
     */
    private boolean isLoading = false;

    public MenuScreen(VGame game) {
        super(game);
        willLogin = false;
    }

    @Override
    public void bindListeners() {
        //点击回调
        ui.connectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isLoading) return;
                SoundPlayer.play("sound.button.click");

                // Without a platform service the network check is skipped and login starts
                // directly; with one, it must be an AndroidPlatformService or the cast throws.
                PlatformService platformService = LorroLix.platformService;
                if (platformService != null) {
                    AndroidPlatformService androidPlatformService = (AndroidPlatformService) platformService;
                    // network counts as available when the check itself fails
                    boolean hasNetwork = true;
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) androidPlatformService.context.getSystemService("connectivity");
                        // If either lookup throws, for example because a network type has no info,
                        // the empty catch leaves hasNetwork true and login goes ahead.
                        boolean wifiConnected = connectivityManager.getNetworkInfo(1).isConnectedOrConnecting();
                        boolean mobileConnected = connectivityManager.getNetworkInfo(0).isConnectedOrConnecting();
                        if (!wifiConnected && !mobileConnected) {
                            hasNetwork = false;
                        }
                    } catch (Exception e) {
                    }
                    // Only when both wifi and mobile are neither connected nor connecting does the
                    // player get the no-network toast instead of the login dialog.
                    if (!hasNetwork) {
                        alertNetworkDialog();
                        return;
                    }
                }
                startLogin();
            }
        });
        ui.playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isLoading) return;

                // Removing the listeners first means a second tap while the screen changes does
                // nothing, so LevelScreen is requested only once.
                ui.playButton.clearListeners();
                SoundPlayer.play("sound.button.click");
                game.goScreen(LevelScreen.class);
            }
        });
        //隐私协议
        ui.privacyPolicyLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                String url = (String) ConfigManager.getInstance().config.get("privacy_policy_url");
                // A missing or empty privacy_policy_url leaves the click without effect.
                if(DateUtils.isNotEmpty(url)){
                    Gdx.net.openURI(url);
                }
            }
        });
        ui.shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(isLoading) return;

                if(LorroLix.shareService!=null){
                    String title = LorroLix.localization.d("vstring/btn_share");
                    String gpkey;
                    // iOS reads ios_url and every other platform reads gp_url, the same choice the
                    // rate button makes.
                    if(LorroLix.platform == LorroLix.Platform.ios){
                        gpkey = "ios_url";
                    }else {
                        gpkey = "gp_url";
                    }
                    String gp_url = (String)ConfigManager.getInstance().config.get(gpkey);
                    String text = LorroLix.localization.a("vstring/text_share",gp_url);
                    AndroidShareService shareService = (AndroidShareService) LorroLix.shareService;
                    // A SEND intent with a chooser lets the player pick the target app; the
                    // chooser title is the localized share label.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", text);
                    shareService.context.startActivity(Intent.createChooser(intent, title));
                }
                // Runs whether or not a share service exists, so the base ClickListener handling
                // still happens.
                super.clicked(event, x, y);
            }
        });

        //rate
        ui.rateButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isLoading) return;
                String gpkey;
                if(LorroLix.platform == LorroLix.Platform.ios){
                    gpkey = "ios_url";
                }else {
                    gpkey = "gp_url";
                }
                String gp_url = (String)ConfigManager.getInstance().config.get(gpkey);
                if(DateUtils.isNotEmpty(gp_url))
                    GameUtils.openUrl(gp_url);
            }
        });
    }

    public void alertNetworkDialog() {
        String msg = LorroLix.localization.d("vstring/msg_no_network");
        showErrorMsg(msg);
    }

    @Override
    public void callback(CallbackData callbackData) {
        // Clears isLoading at once on the calling thread, while the screen change and toast are
        // posted to the render thread, where scene2d actors are meant to be changed.
        hideLoading();
        final boolean result = callbackData.result;

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    final Map map = (Map) callbackData.data;
                    // A missing firstLogin counts as false; the shared map is then overwritten
                    // with false so a later callback with the same map gives no second reward,
                    // e.g. data {firstLogin: true} yields enterMap {firstLoginReward: true} and
                    // leaves the map at firstLogin false.
                    Object firstLoginObj = map.get("firstLogin");
                    final boolean firstLogin = (firstLoginObj != null) ? (boolean) firstLoginObj : false;
                    map.put("firstLogin", false);

                    Map<String, Object> enterMap = new HashMap<String, Object>();
                    enterMap.put("firstLoginReward", firstLogin);
                    game.goScreen(LevelScreen.class, enterMap);
                } else {
                    // The failure message is localized from callbackData.msg; a null or empty
                    // result falls back to the generic login failed text.
                    String message = LorroLix.localization.d(callbackData.msg);
                    if (message == null || "".equals(message)) {
                        message = LorroLix.localization.d("vstring/msg_login_failed");
                    }
                    showErrorMsg(message);
                }
            }
        });

    }

    /**
     * 显示错误信息
     *
     * @param message
     */
    private void showErrorMsg(String message) {
        // Without a stage the message is dropped rather than shown.
        if (getStage() != null) {
            CellUtil.createToast(message).show(stage);
        }
    }

    private void hideLoading() {
        ui.loadingImage.setVisible(false);
        isLoading = false;
    }

    private void showLoading() {
        ui.loadingImage.setVisible(true);
        isLoading = true;
    }

    @Override
    public void initAudios() {
        SoundPlayer.loadMusic("music.level.bg");
    }

    @Override
    public void initScreenUIs() {
        // The layout must be bound before the findActor calls; an actor id missing from the XML
        // leaves its field null and the later listener setup fails.
        super.bindUI("ui/screen/menu_screen.xml");
        Group root = stage.getRoot();
        ui.connectGroup = (Group) root.findActor("connectGroup");
        Image facebookImage = (Image) root.findActor("facebook");
        ui.firstLoginRewardImage = (Image) root.findActor("firstLoginReward");
        ui.googleImage = (Image) root.findActor("google");
        ui.loadingImage = (Image) root.findActor("loading");
        ui.rateButton = (ImageButton) root.findActor("rate");
        ui.shareButton = (ImageButton) root.findActor("share");
        ui.connectButton = (LabeledButton) root.findActor("connect");
        ui.playButton = (LabeledButton) root.findActor("play");
        ui.privacyPolicyLabel = (Label) root.findActor("privacyPolicy");

        // On iOS the second login icon shows the core/apple drawable instead.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            ui.googleImage.setDrawable(AssetLoader.getDrawable("core/apple"));
        }

        // Pins the privacy label to the top left and the share and rate buttons to the right edge,
        // so they follow the stage size rather than the XML positions.
        postProcessUI();

        checkVisible();
        GameUtils.refresh();
    }

    /**
     * Hides all three actors first, then a logged-in player sees only play, while a logged-out
     * player sees the connect group and reward image as well; play is visible in both cases.
     */
    private void checkVisible() {
        ui.connectGroup.setVisible(false);
        ui.playButton.setVisible(false);
        ui.firstLoginRewardImage.setVisible(false);
        if(LorroLix.loginService != null && ((LoginServiceImpl) LorroLix.loginService).isLoggedIn()){
            ui.playButton.setVisible(true);
        }
        else {
            ui.connectGroup.setVisible(true);
            ui.firstLoginRewardImage.setVisible(true);
            ui.playButton.setVisible(true);
        }
    }

    private boolean checkApkSign() {
        return true;
    }

    private void postProcessUI() {
        AssetLoader.alignToStage(ui.privacyPolicyLabel,stage, Align.topLeft);
        AssetLoader.alignToStage(ui.shareButton,stage,Align.right);
        AssetLoader.alignToStage(ui.rateButton,stage,Align.right);
    }

    private void showApkCrackDialog() {
        ApkCrackDialog dialog = new ApkCrackDialog();
        dialog.showOn(stage);
    }

    private void checkEvent() {
        // The flag is written after the first check whether or not an analysis service exists, so
        // page_login is sent at most once per saved settings.
        if (!GameUtils.getBoolean(PlayerData.getInstance().settings, "event_page_login", false)) {
            if (LorroLix.analysisSevice != null) {
                LorroLix.analysisSevice.logEvent("page_login");
            }
            GameUtils.putBoolean(PlayerData.getInstance().settings, "event_page_login", true, true);
        }
    }

    /**
     * Returns true when consent has not been accepted yet, which is when show() opens the consent
     * dialog.
     */
    private boolean checkConsent() {
        boolean accpected = GameUtils.getBoolean(PlayerData.getInstance().settings, "acceptConsent", false);
        return !accpected;
    }

    private void showConsentDialog() {
        ConsentDialog dialog = new ConsentDialog();
        dialog.showOn(stage);
    }

    @Override
    public void loadResources() {
        // Only when the game reports newStart is PhaseResourceLoader's b() called with
        // LevelScreen's class name.
        boolean newStart = game.getBooleanValue("newStart", false);
        if (newStart) {
            PhaseResourceLoader.a().b(LevelScreen.class.getName());
        }
    }

    @Override
    public void setContextMap(Map<String, Object> map) {
        // A null map leaves both flags as they are, and a key that is absent keeps the current
        // value instead of resetting it.
        if (map == null) return;

        if (map.containsKey(key_willLogin))
            willLogin = VUtil.getBooleanValue(map, key_willLogin, false);

        if (map.containsKey(key_willSync))
            willSync = VUtil.getBooleanValue(map, key_willSync, false);
    }

    @Override
    public void beforeRender(float delta) {
        super.beforeRender(delta);
        // keep the loading indicator up until the sync state reaches 2
        if (willSync) {
            // Checked every frame, so the loading image stays up, and clicks stay blocked, for as
            // long as the status is not 2.
            if (DailyRewardState.get().status == 2) {
                hideLoading();
                willSync = false;
            } else {
                showLoading();
            }
        }
    }

    @Override
    public void afterRender(float delta) {
        // Once PhaseResourceLoader's d() returns true, e() runs with LevelScreen's class name and
        // setLoaded stops it from running again.
        if (!setLoaded && PhaseResourceLoader.a().d()) {
            PhaseResourceLoader.a().e(LevelScreen.class.getName());
            setLoaded = true;
        }
    }

    @Override
    public void show() {
        super.show();


        boolean crackChecked = checkApkSign();
        if (!crackChecked) {

            showApkCrackDialog();

            //标记 crack
            if (LorroLix.loginService != null && ((LoginServiceImpl) LorroLix.loginService).isLoggedIn()) {
                SocializeUser user = PlayerData.getInstance().loadUserInfo().user;
                AccountService.setCrack(user.getObjectId(), true, null);
            }

        } else {
            // A requested login skips both the consent dialog and the sync wait for this show.
            if (willLogin) {
                willLogin = false;
                startLogin();
            } else {
                if (checkConsent()) {
                    showConsentDialog();
                }
                // Only status 1 starts the wait; any other value leaves willSync false.
                willSync = (DailyRewardState.get().status == 1) ? true : false;
            }
        }

        GameUtils.refresh();

        checkEvent();
    }

    @Override
    public void back() {
        SoundPlayer.play("sound.button.click");

        // While loading, back only hides the indicator and re-enables the buttons; the quit dialog
        // is not opened.
        if(isLoading){
            hideLoading();
        }else {
            // A second back press while the quit dialog is open closes it, so back toggles the
            // dialog.
            if (isShowingExitDialog && quitGameDialog != null) {
                //如果正在显示游戏退出dialog，则直接关闭该dialog
                quitGameDialog.closeThen(null);
                quitGameDialog = null;
                isShowingExitDialog = false;
                return;
            }

            //标记正在显示退出游戏dialog
            isShowingExitDialog = true;

            //显示退出游戏dialog
            BaseDialog dialog = new QuitGameDialog();
            dialog.showOn(stage);
            quitGameDialog = (QuitGameDialog) dialog;

            // Resume and close share one callback that resets the state, so the next back press
            // opens a new dialog.
            Runnable callback = new Runnable() {
                @Override
                public void run() {
                    isShowingExitDialog = false;
                    quitGameDialog = null;
                }
            };
            quitGameDialog.onResume = callback;
            quitGameDialog.onCloseAction = callback;
            quitGameDialog.onQuit = new Runnable() {
                @Override
                public void run() {
                    Gdx.app.exit();
                }
            };
        }
    }

    private void startLogin() {
        // Without a login service the connect button and a requested login do nothing.
        if (LorroLix.loginService != null) {
            BaseDialog dialog = new LoginDialog();
            dialog.showOn(stage);
            LoginDialog loginDialog = (LoginDialog) dialog;

            loginDialog.onFacebookLogin = new Runnable() {
                @Override
                public void run() {
                    // The loading image goes up before login starts, so the buttons stay blocked
                    // until callback() hides it.
                    showLoading();
                    ((LoginServiceImpl) LorroLix.loginService).loginPlatform = LorroLix.LoginPlatform.facebook;
                    ((LoginServiceImpl) LorroLix.loginService).login(MenuScreen.this);
                }
            };

            loginDialog.onGoogleLogin = new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    // gpgs is used by default and apple replaces it on iOS.
                    LorroLix.LoginPlatform lp = LorroLix.LoginPlatform.gpgs;
                    if (LorroLix.platform == LorroLix.Platform.ios) {
                        lp = LorroLix.LoginPlatform.apple;
                    }

                    ((LoginServiceImpl) LorroLix.loginService).loginPlatform = lp;
                    ((LoginServiceImpl) LorroLix.loginService).login(MenuScreen.this);
                }
            };

        }
    }

    private void testSetSlotAlpha() {
        Group g = new Group();
        g.setSize(200, 200);
        g.setPosition(200, 200);
        stage.addActor(g);

        SkeletonActor bgSkeletonActor = new SkeletonActor("game/seedsPointer", 1, false);
        bgSkeletonActor.setAnimation("idle1", true);
        bgSkeletonActor.setPosition(g.getWidth() / 2.0f, g.getHeight() / 2.0f, Align.center);
        g.addActor(bgSkeletonActor);

        SkeletonActor bgSkeletonActor2 = new SkeletonActor("game/seedsPointer", 1, false);
        bgSkeletonActor2.setAnimation("idle2", true);
        bgSkeletonActor2.setPosition(300, 300, Align.center);
        g.addActor(bgSkeletonActor2);

        SkeletonActor bgSkeletonActor3 = new SkeletonActor("game/seedsPointer", 1, false);
        bgSkeletonActor3.setAnimation("idle3", true);
        bgSkeletonActor3.setPosition(200, 400, Align.center);
        g.addActor(bgSkeletonActor3);

        SkeletonActor bgSkeletonActor4 = new SkeletonActor("game/seedsPointer", 1, false);
        bgSkeletonActor4.setAnimation("idle4", true);
        bgSkeletonActor4.setPosition(300, 500, Align.center);
        g.addActor(bgSkeletonActor4);

        GameUtils.setAttachment(bgSkeletonActor, "seed1", "element/eleF");
        GameUtils.setAttachment(bgSkeletonActor2, "seed1", "element/eleD");
        GameUtils.setAttachment(bgSkeletonActor2, "seed2", "element/eleE");
        GameUtils.setAttachment(bgSkeletonActor3, "seed1", "element/eleB");
        GameUtils.setAttachment(bgSkeletonActor3, "seed2", "element/eleA");
        GameUtils.setAttachment(bgSkeletonActor3, "seed3", "element/eleC");
        GameUtils.setAttachment(bgSkeletonActor4, "seed1", "element/seedGrid");
        GameUtils.setAttachment(bgSkeletonActor4, "seed2", "element/seedSame");
        GameUtils.setAttachment(bgSkeletonActor4, "seed3", "element/seedSuper");
        GameUtils.setAttachment(bgSkeletonActor4, "seed4", "element/seedGoal");
    }
}
