/*
 * Shows the player's profile. prepare2 loads the user info and marks it logged in when the login
 * service says so; initUI then fills the labels, requests the rank asynchronously and sets the
 * head picture, but only for a logged-in profile. The handlers capture a watermarked screenshot
 * into a PNG for a ShareImageDialog, log out after closing, edit the name through the platform
 * text input, edit the head through a ConfirmPopup, and copy the id. initUI and the handlers read
 * profile, which prepare2 sets, so prepare2 has to run first.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.MenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ScreenUtils;
import com.fenvabex.common.LorroLix;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.login.LoginServiceImpl;
import app.ui.LabelRowButtonPanel;
import app.user.GameUser;
import app.account.AccountService;
import game.app.service.social.impl.LoginService;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.dailyreward.PlayerData;
import app.util.CellUtil;

public class ProfileDialog extends BaseDialog2 {

    public LabelRowButtonPanel widgets = new LabelRowButtonPanel();
    public int selectedIndex;
    /**
     * Loaded by prepare2; initUI dereferences it, so it must be set before initUI.
     */
    public GameUser profile;
    public int sessionFlag;
    public int retryCount;

    public ProfileDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.bindXml(this, "ui/dialog/profile_dialog.xml");
    }

    @Override
    public void initUI() {
        widgets.challengeLevelLabel = findActor("challengeLevelLabel");
        widgets.coinLabel = findActor("coinLabel");
        widgets.idLabel = findActor("idlLabel");
        widgets.passLevelLabel = findActor("passLevelLabel");
        widgets.rankLabel = findActor("rankLabel");
        widgets.nameLabel = findActor("nameLabel");
        widgets.headImage = findActor("head");
        ImageButton closeButton = findActor("close");
        widgets.copyButton = findActor("copy");
        widgets.editNameButton = findActor("editName");
        widgets.editHeadButton = findActor("editHead");
        widgets.logoutButton = findActor("logout");
        widgets.photoButton = findActor("photo");

        widgets.nameLabel.setEllipsis(true);
        // A logged-out profile leaves every label as the layout defines it and never requests the
        // rank.
        if (profile.loggedIn) {
            String nickname = profile.user.getDisplayName();
            // A missing display name is shown as empty text rather than the word null.
            if (nickname == null) {
                nickname = "";
            }
            widgets.nameLabel.setText(nickname);
            widgets.passLevelLabel.setText(CellUtil.newBuilder("").append(profile.user.getPassLevel()).toString());
            widgets.challengeLevelLabel.setText(CellUtil.newBuilder("").append(profile.user.getChallengeLevel()).toString());
            widgets.coinLabel.setText(CellUtil.newBuilder("").append(profile.user.getCoin()).toString());
            widgets.idLabel.setText(CellUtil.newBuilder("ID: ").append(profile.user.getObjectId()).toString());
            // Placeholder text shown while the rank request started below is pending.
            widgets.rankLabel.setText("loading...");
            if (profile.loggedIn) {
                int passLevel = profile.user.getPassLevel();
                int challengeLevel = profile.user.getChallengeLevel();
                Integer integer = profile.user.getCrack();
                // Only a crack value of exactly 1 counts as true, and the null check avoids
                // unboxing a null Integer.
                boolean crack = integer != null && integer == 1;
                AccountService.getUserRankPosition(passLevel, challengeLevel, crack, new RankCallback(this));
            }
            refreshHeadPic();
        }
    }

    @Override
    public void addListeners() {
        widgets.photoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                try {
                    int longWidth = Gdx.graphics.getWidth();
                    int longHeight = Gdx.graphics.getHeight();
                    // The capture rectangle is x 36, y 298, size 648×758 on a 720×1280 reference,
                    // scaled to the real screen; on a 1080×1920 screen that becomes x 54, y 447,
                    // size 972×1137.
                    int width = (int) (648f * longWidth / 720);
                    int height = (int) (758f * longHeight / 1280);
                    // The watermark size is scaled by the height ratio on both axes, so it keeps
                    // its proportions; on a 1920-high screen 169.6×110.4 becomes 254×165.
                    int markW = (int) (169.6f * longHeight / 1280);
                    int markH = (int) (110.4f * longHeight / 1280);
                    // Framebuffer reads start at the bottom row, so the rows are flipped below
                    // before the image is saved.
                    Pixmap pixmap = ScreenUtils.getFrameBufferPixmap((int) (36f * longWidth / 720), (int) (298f * longHeight / 1280), width, height);
                    ByteBuffer pixels = pixmap.getPixels();
                    int size = width * height;
                    // Four bytes per pixel matches the RGBA8888 pixmap that this call returns, and
                    // numBytes is the length of one row.
                    byte lines[] = new byte[size * 4];
                    int numBytes = width * 4;
                    // flip the captured rows vertically
                    for (int i = 0; i < height; ++i) {
                        ((Buffer) pixels).position((height - i - 1) * numBytes);
                        pixels.get(lines, i * numBytes, numBytes);
                    }
                    ((Buffer) pixels).clear();
                    pixels.put(lines);
                    Texture mark = new Texture(Gdx.files.internal("imageCommon/gameMark.png"));
                    mark.getTextureData().prepare();
                    // The consumed pixmap is disposed separately from the texture below.
                    Pixmap markPixmap = mark.getTextureData().consumePixmap();

                    // Pixmap y grows downward, so this places the watermark against the bottom
                    // edge of the capture.
                    int markY = pixmap.getHeight() - markH;
                    // The copy drops alpha, draws the capture at the origin, then scales the whole
                    // watermark down to markW×markH.
                    Pixmap newPixmap = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), Pixmap.Format.RGB565);
                    newPixmap.drawPixmap(pixmap, 0, 0);
                    newPixmap.drawPixmap(markPixmap, 0, 0, markPixmap.getWidth(), markPixmap.getHeight(), 0, markY, markW, markH);
                    // A fixed local file name means each capture overwrites the previous one.
                    FileHandle file = Gdx.files.local("PenguinFriends_shareimage.png");
                    PixmapIO.writePNG(file, newPixmap);
                    newPixmap.dispose();
                    pixmap.dispose();
                    markPixmap.dispose();
                    mark.dispose();

                    ShareImageDialog dialog = new ShareImageDialog(file, "PenguinFriends_shareimage.png");
                    Stage shareStage = getStage();
                    // With no stage, the share dialog is created but never shown.
                    if (shareStage != null) {
                        shareStage.addActor(dialog);
                        AssetLoader.showDialog(dialog, shareStage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.clicked(event, x, y);
            }
        });
        widgets.logoutButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                // Logout and the switch to MenuScreen are handed to closeThen; without a login
                // service the runnable does nothing.
                closeThen(new Runnable() {
                    @Override
                    public void run() {
                        LoginService loginService = LorroLix.loginService;
                        if (loginService != null) {
                            ((LoginServiceImpl) loginService).logout(null);
                            GameHolder.get().goScreen(MenuScreen.class);
                        }
                    }
                });
                super.clicked(event, x, y);
            }
        });
        // The name label and the edit-name button open the same editor.
        widgets.nameLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                editName(ProfileDialog.this);
            }
        });
        widgets.editNameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                editName(ProfileDialog.this);
            }
        });
        // The head image and the edit-head button both open a ConfirmPopup whose confirm action
        // refreshes this dialog through RefreshSettingsRunnable.
        widgets.headImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.popup.open");

                ConfirmPopup bar = new ConfirmPopup();
                bar.showOn(ProfileDialog.this.getStage());
                bar.onConfirm = new RefreshSettingsRunnable(ProfileDialog.this);
            }
        });
        widgets.editHeadButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.popup.open");
                ConfirmPopup bar = new ConfirmPopup();
                bar.showOn(ProfileDialog.this.getStage());
                bar.onConfirm = new RefreshSettingsRunnable(ProfileDialog.this);
            }
        });
        widgets.copyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The copy button and the id label both copy the same id.
                copyId(ProfileDialog.this);
            }
        });
        widgets.idLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                copyId(ProfileDialog.this);
            }
        });
    }

    @Override
    public void prepare2() {
        // The selection is reset to the first entry each time the dialog is prepared.
        selectedIndex = 0;
        PlayerData playerData = PlayerData.getInstance();
        // loggedIn is only raised here, never cleared, so a value that is already true on the
        // loaded object stays true.
        profile = playerData.loadUserInfo();
        LoginService s = LorroLix.loginService;
        if (s != null && ((LoginServiceImpl) s).isLoggedIn()) {
            profile.loggedIn = true;
        }
    }

    /**
     * Reloads the user info and sets the head drawable only when the file name starts with "head"
     * and exists under common/; otherwise the current image is kept.
     */
    public final void refreshHeadPic() {
        PlayerData playerData = PlayerData.getInstance();
        String name = playerData.loadUserInfo().user.getHeadPicFileName();
        if (name != null && name.startsWith("head")) {
            String file = CellUtil.joinPath("common/", name);
            if (AssetLoader.exists(file)) {
                widgets.headImage.setDrawable(AssetLoader.loadDrawable(file));
            }
        }
    }

    /**
     * Copies the profile's object id to the system clipboard and confirms with a localized toast;
     * profile must already be loaded.
     */
    public static void copyId(ProfileDialog dialog) {
        Gdx.app.getClipboard().setContents(dialog.profile.user.getObjectId());
        CellUtil.createToast(LorroLix.localization.d("vstring/msg_copied")).show(dialog.getStage());
    }

    /**
     * Opens the platform text input with the localized edit title, the current name as initial
     * text and an empty hint, and NicknameInputListener receives the dialog so it can handle the
     * entered text.
     */
    public static void editName(ProfileDialog dialog) {
        NicknameInputListener listener = new NicknameInputListener(dialog);
        Gdx.input.getTextInput(listener, LorroLix.localization.d("vstring/title_edit"), dialog.widgets.nameLabel.getText().toString(), "");
    }
}
