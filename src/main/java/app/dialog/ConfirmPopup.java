/*
 * Builds a six-column grid of heads in contentGroup with each head dimmed to 0.6 alpha. Clicking a
 * head brightens it and records its name. The ok button writes that name into the stored user info
 * only if a head was clicked, then closes with onConfirm either way.
 */
package app.dialog;

import app.user.GameUser;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.dailyreward.PlayerData;

/**
 * Head picture chooser: the heads common/head1..head30 in a grid; "ok" saves the chosen one as
 * the player's head picture and runs onConfirm.
 */
public class ConfirmPopup extends BaseDialog2 {

    public static final int HEAD_COUNT = 30;
    public Runnable onConfirm;
    public String selected;
    public Image selectedImage;

    public ConfirmPopup() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/select_head_dialog.xml");
    }

    @Override
    public void initUI() {
        Group contentGroup = findActor("contentGroup");
        // Each cell is a sixth of the group width, and a head fills 90% of its cell, leaving a gap
        // between heads.
        float size = contentGroup.getWidth() / 6;
        for (int i = 0; i < HEAD_COUNT; i++) {
            final String name = "head" + (i + 1);
            final Image head = new Image(AssetLoader.loadDrawable("common/" + name));
            head.setSize(size * 0.9f, size * 0.9f);
            // Rows fill from the top down. For example, index 7 is in column 1, row 1, so its y is
            // height - 2*size.
            head.setPosition((i % 6) * size, contentGroup.getHeight() - (i / 6 + 1) * size);
            head.getColor().a = 0.6f;
            contentGroup.addActor(head);
            addClickListener(head, new Runnable() {
                @Override
                public void run() {
                    SoundPlayer.play("sound.button.click");
                    // Dims the previous choice again so that only one head is bright.
                    if (selectedImage != null) {
                        selectedImage.getColor().a = 0.6f;
                    }
                    selectedImage = head;
                    selected = name;
                    head.getColor().a = 1;
                }
            });
        }
    }

    @Override
    public void addListeners() {
        addClickListener(findActor("ok"), new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                // If no head was chosen, the saved picture stays as it was.
                if (selected != null) {
                    GameUser user = PlayerData.getInstance().loadUserInfo();
                    user.user.setHeadPicFileName(selected);
                    PlayerData.getInstance().saveUserInfo(user);
                }
                closeThen(onConfirm);
            }
        });
    }
}
