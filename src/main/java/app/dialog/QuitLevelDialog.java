/*
 * In-level dialog with two buttons loaded from its layout XML: resume closes it with no follow-up,
 * and quit closes it and then runs onQuit.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.ui.SlotPair2Panel;
import app.ui2.LabeledButton;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

public class QuitLevelDialog extends BaseDialog2 {
    public SlotPair2Panel buttons;
    /**
     * Set by the caller; it is handed to closeThen as the follow-up for the quit button.
     */
    public Runnable onQuit;

    public QuitLevelDialog() {
        super(true);
        buttons = new SlotPair2Panel();
    }

    @Override
    public void bindUI() {
        UiLoader.loadXml(this, "ui/dialog/quit_level_dialog.xml");
    }

    @Override
    public void initUI() {
        // Both buttons must be in the layout, because addListeners attaches listeners to them
        // directly.
        buttons.quit = (LabeledButton) findActor("quit");
        buttons.resume = (LabeledButton) findActor("resume");
    }

    @Override
    public void addListeners() {
        buttons.resume.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                closeThen(null);
                super.clicked(event, x, y);
            }
        });

        buttons.quit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                closeThen(onQuit);
                super.clicked(event, x, y);
            }
        });
    }
}
