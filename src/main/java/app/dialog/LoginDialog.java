/*
 * Offers social sign-in. The dialog shows the first-login reward text and two login buttons. Each
 * button plays a click sound, removes the dialog and then runs its callback if one was set. On iOS
 * the second slot is relabeled and reskinned for Apple sign-in, while the fields keep their google
 * names.
 */
package app.dialog;

import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

import app.ui.LabelImageSlotsPanel;
import app.ui2.LabeledButton;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.common.LorroLix;

public class LoginDialog extends BaseDialog2 {
    public LabelImageSlotsPanel widgets = new LabelImageSlotsPanel();

    public Runnable onFacebookLogin;
    public Runnable onGoogleLogin;

    public LoginDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.loadDialog(this, "ui/dialog/select_login_dialog.xml");
    }

    @Override
    public void initUI() {
        widgets.rewardLabel = (Label) findActor("rewardLabel");
        Image facebookImage = (Image) findActor("facebook");
        widgets.googleImage = (Image) findActor("google");
        ImageButton closeButton = (ImageButton) findActor("close");
        widgets.facebookLogin = (LabeledButton) findActor("facebookLogin");
        widgets.googleLogin = (LabeledButton) findActor("googleLogin");

        //show first login reward
        int startupLoginReward = 600;
        widgets.rewardLabel.setText(LorroLix.localization.a("vstring/label_first_login_reward", startupLoginReward));

        // Only the image and the label change, so the same googleLogin button and onGoogleLogin
        // callback serve the Apple flow; font scale 0.7 shrinks the longer text.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            widgets.googleImage.setDrawable(AssetLoader.loadDrawable("core/apple"));
            widgets.googleLogin.label.setText("Sign in with Apple");
            widgets.googleLogin.label.setFontScale(0.7f);
        }
    }

    @Override
    public void addListeners() {
        widgets.facebookLogin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("sound.button.click");

                // The dialog is removed before the callback runs; with a null callback, a click
                // just closes it.
                remove();

                if (onFacebookLogin != null) {
                    onFacebookLogin.run();
                }

                // super.clicked keeps the default ClickListener behavior after the custom work.
                super.clicked(event, x, y);
            }

        });

        widgets.googleLogin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("sound.button.click");

                remove();

                if (onGoogleLogin != null) {
                    onGoogleLogin.run();
                }

                super.clicked(event, x, y);
            }

        });
    }
}
