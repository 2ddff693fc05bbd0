/*
 * Rating prompt whose ok button plays the click sound and, after 0.2 s, runs OpenStoreRunnable,
 * which closes this dialog and opens the store link on platforms other than iOS.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.ui.RateButtons;
import app.ui2.LabeledButton;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

public class RateDialog extends BaseDialog2 {
    public RateButtons views;

    public RateDialog() {
        super(true);
        // Holds the ok button that initUI looks up and addListeners uses.
        this.views = new RateButtons();
    }

    @Override
    public void bindUI() {
        UiLoader.loadXml(this, "ui/dialog/rate_dialog.xml");
    }

    @Override
    public void initUI() {
        ImageButton closeButton = (ImageButton) findActor("close");
        views.ok = (LabeledButton) findActor("ok");
    }

    @Override
    public void addListeners() {
        views.ok.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");

                // This listener does not close the dialog itself, because OpenStoreRunnable closes
                // it.
                addAction(Actions.delay(0.2f, Actions.run(new OpenStoreRunnable(RateDialog.this))));

                super.clicked(event, x, y);
            }
        });
    }
}
