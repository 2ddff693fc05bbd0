/*
 * Share button handler for ShareImageDialog. It removes the dialog, plays the click sound and,
 * when a share service exists, shares the image file with the dialog's text, a localized subject
 * and the gp_url config value.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.common.LorroLix;
import app.platform.DefaultShareService;
import app.util.ConfigManager;
import framework.util.SoundPlayer;

public class ShareClickListener extends ClickListener {

    public final ShareImageDialog dialog;

    public ShareClickListener(ShareImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Removing the dialog disposes its preview texture, but the share below uses the image
        // file, not that texture.
        dialog.remove();

        String subject;
        String url;
        try {
            SoundPlayer.play("sound.button.click");

            if (LorroLix.shareService != null) {
                subject = LorroLix.localization.getString("vstring/btn_share");
                url = (String) ConfigManager.getInstance().values.get("gp_url");
                ((DefaultShareService) LorroLix.shareService).share(subject, dialog.imageFile.file(), dialog.shareText, url);
            }
        } catch (Exception e) {
            // Any exception is only printed; the dialog has already been removed either way.
            e.printStackTrace();
        }
    }

}
