/*
 * Settings panel. bindUI loads the layout and looks up every widget, which initUI and the
 * listeners then depend on. initUI shows the version and makes one member of each pair visible
 * (profile or connect, music on or off, sound on or off) from the saved login and the SoundPlayer
 * flags. The listeners switch those pairs, save the sound settings, open sub-dialogs on the same
 * stage, or close the dialog and change screen. A hidden sequence, ten taps on the title followed
 * by ten taps on the version, flips test and debug mode. onBuilt shows the redeem-code button and
 * hides restore purchases.
 */
package app.dialog;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.common.LorroLix;

import java.util.HashMap;

import common.util.GameUtils;
import app.platform.DevLoginService;
import app.platform.PlatformService;
import app.ui.LabelImageSlotRowPanel;
import app.ui2.LabeledButton;
import app.user.GameUser;
import app.util.CellUtil;
import common.GameConfig;
import game.app.service.social.impl.LoginService;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.dailyreward.Callback;
import game.dailyreward.PlayerData;

public class SettingsDialog extends BaseDialog2 {

    public LabelImageSlotRowPanel widgets;
    /**
     * Armed by ten taps on the title and required by the version gesture; it is cleared after that
     * gesture fires, so each switch needs another ten taps on the title first.
     */
    public boolean devMode;
    /**
     * Login snapshot taken in initUI; the connect handler reads this same object later, so it
     * reflects the state when the dialog was opened.
     */
    public GameUser loginInfo;

    public SettingsDialog() {
        super(true);
        widgets=new LabelImageSlotRowPanel();
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/setting_dialog.xml");
        widgets.version = (Label) findActor("version");
        widgets.musicOff = (Image) findActor("musicOff");
        widgets.musicOn = (Image) findActor("musicOn");
        widgets.soundOff = (Image) findActor("soundOff");
        widgets.soundOn = (Image) findActor("soundOn");
        ImageButton close = (ImageButton) findActor("close");
        widgets.connect = (LabeledButton) findActor("connect");
        widgets.language = (LabeledButton) findActor("language");
        widgets.menu = (LabeledButton) findActor("menu");
        widgets.privacyPolicy = (LabeledButton) findActor("privacyPolicy");
        widgets.profile = (LabeledButton) findActor("profile");
        widgets.redeemCode = (LabeledButton) findActor("redeemCode");
        widgets.restorePurchases = (LabeledButton) findActor("restorePurchases");
        widgets.title = (Label) findActor("title");
    }

    @Override
    public void initUI() {
        refreshVersionLabel();
        loginInfo = PlayerData.getInstance().loadUserInfo();
        // Exactly one of profile and connect is visible: profile for a logged-in player, connect
        // otherwise.
        if(loginInfo.loggedIn){
            widgets.profile.setVisible(true);
            widgets.connect.setVisible(false);
        }else{
            widgets.profile.setVisible(false);
            widgets.connect.setVisible(true);
        }
        // Each on/off image pair acts as one toggle: the visible image is the current state, and
        // tapping it switches to the other.
        if(SoundPlayer.musicOn){
            widgets.musicOn.setVisible(true);
            widgets.musicOff.setVisible(false);
        }else{
            widgets.musicOn.setVisible(false);
            widgets.musicOff.setVisible(true);
        }
        if(SoundPlayer.soundOn){
            widgets.soundOn.setVisible(true);
            widgets.soundOff.setVisible(false);
        }else{
            widgets.soundOn.setVisible(false);
            widgets.soundOff.setVisible(true);
        }
    }

    @Override
    public void addListeners() {
        widgets.musicOn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                // Music is turned off in memory, stopped, and false is saved under the "musicOn"
                // key.
                SoundPlayer.musicOn = false;
                widgets.musicOn.setVisible(false);
                widgets.musicOff.setVisible(true);
                SoundPlayer.stopMusic();
                GameUtils.saveSetting(SoundPlayer.settings,"musicOn",false,true);
                SoundPlayer.musicOn = false;
            }
        });

        widgets.musicOff.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                SoundPlayer.musicOn = true;
                widgets.musicOn.setVisible(true);
                widgets.musicOff.setVisible(false);
                // Turning music back on always starts the level background track, whatever screen
                // is showing.
                SoundPlayer.playMusic("music.level.bg");
                GameUtils.saveSetting(SoundPlayer.settings,"musicOn",true,true);
                SoundPlayer.musicOn = true;
            }
        });

        widgets.soundOn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                SoundPlayer.soundOn = false;
                widgets.soundOn.setVisible(false);
                widgets.soundOff.setVisible(true);
                // Sound effects are not stopped here; only the flag and the saved "soundOn" value
                // change.
                GameUtils.saveSetting(SoundPlayer.settings,"soundOn",false,true);
                SoundPlayer.soundOn = false;
            }
        });

        widgets.soundOff.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                SoundPlayer.soundOn = true;
                widgets.soundOn.setVisible(true);
                widgets.soundOff.setVisible(false);
                GameUtils.saveSetting(SoundPlayer.settings,"soundOn",true,true);
                SoundPlayer.soundOn = true;
            }
        });

        widgets.connect.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                // Both branches run only after the close completes, so no settings widgets are
                // live when the screen changes.
                closeThen(new Runnable(){
                    @Override
                    public void run() {
                        // A logged-in player is logged out and returned to the menu; otherwise the
                        // menu opens with "willLogin" set to true.
                        if(loginInfo.loggedIn){
                            LoginService loginService = LorroLix.loginService;
                            // With no login service, the logged-in branch does nothing at all,
                            // neither logout nor a screen change.
                            if(loginService!=null){
                                loginService.logout(null);
                                GameHolder.get().goScreen(MenuScreen.class);
                            }
                        }else{
                            HashMap<String, Object> m = new HashMap<>();
                            m.put("willLogin", true);
                            GameHolder.get().goScreen(MenuScreen.class,m);
                        }
                    }
                });
            }
        });

        widgets.profile.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                // Profile, language, privacy and redeem each open a new dialog on top of this
                // stage without closing settings.
                ProfileDialog m = new ProfileDialog();
                m.showOn(getStage());
            }
        });

        widgets.language.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                LanguageDialog m = new LanguageDialog();
                m.showOn(getStage());
            }
        });

        widgets.menu.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                // The menu button closes the dialog first and switches screen only afterwards.
                closeThen(new Runnable() {
                    @Override
                    public void run() {
                        GameHolder.get().goScreen(MenuScreen.class);
                    }
                });
            }
        });

        widgets.privacyPolicy.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                ConsentDialog d = new ConsentDialog();
                d.showOn(getStage());
            }
        });

        widgets.redeemCode.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                RedeemDialog m = new RedeemDialog();
                m.showOn(getStage());
            }
        });

        widgets.restorePurchases.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                // The dialog ignores touches for one second, then shows the success toast and
                // accepts touches again.
                SettingsDialog.this.setTouchable(Touchable.disabled);
                Action delay = Actions.delay(1f,Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        CellUtil.makeToast(LorroLix.localization.get("vstring/msg_oper_succeed")).show(getStage());
                        SettingsDialog.this.setTouchable(Touchable.enabled);
                    }
                }));
                SettingsDialog.this.addAction(delay);
            }
        });

        // ten taps on the title arm the hidden test-mode toggle on the version label
        widgets.title.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // count is the consecutive tap count from the gesture listener, so only the tenth
                // tap in a quick series arms devMode; slower taps restart the count.
                if(count==10){
                    devMode = true;
                    SoundPlayer.playSound("sound.button.click");
                    Callback callback = GameUtils.callback;
                    if(callback!=null){
                        DevLoginService callback1 = (DevLoginService) callback;
                    }
                }
            }
        });

        widgets.version.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // Both conditions are needed: ten taps on the version without first arming the
                // title do nothing.
                if(devMode && count==10){
                    SoundPlayer.playSound("sound.button.click");
                    // Test and debug mode are each inverted from their current values, so if they
                    // ever differ they stay different.
                    GameConfig.testMode = !GameConfig.testMode;
                    GameConfig.debugMode =!GameConfig.debugMode;
                    // The label is rebuilt at once so its "-test" suffix matches the new mode.
                    refreshVersionLabel();
                    // Entering test mode overwrites the player's totals with 10000 stars, 4000
                    // saving coins, 100000 coins and 20 of each of the first three booster types
                    // in enum order. Leaving test mode leaves those values unchanged.
                    if(GameConfig.testMode){
                        PlayerData.getInstance().setStars(10000);
                        PlayerData.getInstance().setSavingCoins(4000);
                        PlayerData.getInstance().setCoins(100000);
                        BoosterType[] types = BoosterType.values();
                        // This loop expects BoosterType to declare at least three constants; fewer
                        // would throw an index error.
                        for (int i = 0; i < 3; i++) {
                            PlayerData.getInstance().setBoosterCount(types[i],20);
                        }
                    }
                    // devMode is disarmed, and the level screen is loaded whether test mode was
                    // turned on or off.
                    devMode = false;
                    GameHolder.get().goScreen(LevelScreen.class);
                }
            }
        });
    }

    @Override
    public void onBuilt(){
        // A hidden scene2d actor receives no touches, so the restore-purchases listener cannot
        // fire while it is hidden.
        widgets.redeemCode.setVisible(true);
        widgets.restorePurchases.setVisible(false);
    }

    public final void refreshVersionLabel() {
        // This cast requires LorroLix.platformService to be a PlatformService.
        PlatformService platformService = LorroLix.platformService;
        // platformService must be set before the label is built; its version name is inserted into
        // the localized "vstring/label_version" text.
        final String version = platformService.getVersionName();
        final String text = LorroLix.localization.format("vstring/label_version",version);
        // In test mode CellUtil.appendSuffix adds "-test" to the localized text; otherwise the
        // text is shown unchanged.
        final String appended = GameConfig.testMode ? CellUtil.appendSuffix(text, "-test") : text;
        widgets.version.setText(appended);
    }

}
