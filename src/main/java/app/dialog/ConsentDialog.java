/*
 * Consent dialog built from an XML layout with two wired controls. Accepting stores a consent flag
 * in the player settings and closes the dialog, running onCloseAction. The privacy policy group
 * opens the address configured under privacy_policy_url.
 */
package app.dialog;

import app.ui.ConsentWidgets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.ConfigManager;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.dailyreward.PlayerData;
import common.util.GameUtils;

public class ConsentDialog extends BaseDialog {

    public ConsentWidgets widgets=new ConsentWidgets();

    public ConsentDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/consent_dialog.xml");
    }

    @Override
    public void initUI() {
        widgets.acceptLabel = (Label) findActor("accept");
        widgets.privacyPolicyGroup = (Group) findActor("privacyPolicy");
        Group termsOfUseGroup = (Group) findActor("termsOfUse");
    }

    @Override
    public void addListeners() {
        widgets.acceptLabel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                // The flag is saved before closeThen, so acceptConsent is already true by the time
                // onCloseAction runs.
                GameUtils.saveBoolean(PlayerData.getInstance().settings,"acceptConsent",true,true);
                closeThen(onCloseAction);
            }
        });
        widgets.privacyPolicyGroup.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                ConfigManager cm=ConfigManager.getInstance();
                String url= (String) cm.params.get("privacy_policy_url");
                // The configured value goes straight to the platform URI opener, and this listener
                // leaves the dialog open.
                Gdx.net.openURI(url);
            }
        });
    }
}
