/*
 * Dialog built from an XML layout whose only wired control is the ok button. A click plays the
 * panel-out sound and opens the address held in the gp_url config parameter.
 */
package app.dialog;

import app.ui.SlotHolder;
import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.ConfigManager;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import common.util.GameUtils;

public class ApkCrackDialog extends BaseDialog2 {

    public SlotHolder widgets=new SlotHolder();
    public ApkCrackDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/apk_crack_dialog.xml");
    }

    @Override
    public void initUI() {
        widgets.okButton = (LabeledButton)findActor("ok");
    }

    @Override
    public void addListeners() {
        widgets.okButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.panel.out");
                ConfigManager cm = ConfigManager.getInstance();
                String gp_url = (String) cm.params.get("gp_url");
                // A missing or empty gp_url skips the open, so the click then only plays the
                // sound. This listener never closes the dialog.
                if (gp_url != null && !"".equals(gp_url)) {
                    GameUtils.openUrl(gp_url);
                }
            }
        });
    }
}
