/*
 * In-level pause menu that combines music and sound toggles, retry and quit buttons, and a paged
 * help viewer. prepare2 builds two lists of help pages: element help (type 1) and booster help
 * (type 2). initUI then shows the first element page and sets the toggle icons from the
 * SoundPlayer flags, so prepare2 must run first. The help tabs switch between the lists, prev and
 * next wrap around inside the current page's list, and showPage swaps the single animation in the
 * help group. For daily challenges, retry and quit go straight to a screen; otherwise they open a
 * QuitLevelDialog carrying the matching callback.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.LevelScreen;

import app.ui.GroupImageButtonSlotPanel;
import app.ui2.LabeledButton;
import app.ui2.SkeletonActor;
import common.util.GameUtils;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.board.element.BoardState;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PauseDialog extends BaseDialog2 {
    /**
     * Element help pages, type 1. Each page's index equals its position in this list, which prev
     * and next rely on.
     */
    public List<HelpPage> helpPages;

    /**
     * Booster help pages, type 2, indexed the same way.
     */
    public List<HelpPage> boosterHelpPages;

    /**
     * The last page passed to showPage; its type decides which list prev and next step through.
     */
    public HelpPage currentPage;

    public GroupImageButtonSlotPanel widgets = new GroupImageButtonSlotPanel();

    /**
     * Supplies levelData, whose daily-challenge flag decides how retry and quit behave.
     */
    public BoardState levelContext;

    /**
     * Handed to the QuitLevelDialog opened by retry as its onQuit; it is not used for daily
     * challenges.
     */
    public Runnable onRetryCallback;

    /**
     * Handed to the QuitLevelDialog opened by quit as its onQuit.
     */
    public Runnable onQuitCallback;

    public PauseDialog(BoardState levelContext) {
        super(true);
        this.levelContext = levelContext;
    }

    @Override
    public void bindUI() {
        UiLoader.loadDialog(this, "ui/dialog/pause_dialog.xml");
    }

    @Override
    public void initUI() {
        widgets.helpGroup = (Group) findActor("helpGroup");
        widgets.helpBoosterImage = (Image) findActor("helpBooster");
        widgets.helpElementImage = (Image) findActor("helpElement");
        widgets.musicOffImage = (Image) findActor("musicOff");
        widgets.musicOnImage = (Image) findActor("musicOn");
        widgets.soundOffImage = (Image) findActor("soundOff");
        widgets.soundOnImage = (Image) findActor("soundOn");
        ImageButton closeButton = (ImageButton) findActor("close");
        widgets.nextButton = (ImageButton) findActor("next");
        widgets.prevButton = (ImageButton) findActor("prev");
        widgets.quitButton = (LabeledButton) findActor("quit");
        widgets.retryButton = (LabeledButton) findActor("retry");

        // The element tab starts active and the booster tab inactive, matching the first element
        // page shown next.
        setHelpState(widgets.helpElementImage, true);
        setHelpState(widgets.helpBoosterImage, false);

        // Needs helpPages from prepare2; an empty list would throw here.
        showPage(helpPages.get(0));

        // Each setting has an on image and an off image. Only the one matching the current flag is
        // visible, and clicking it switches to the other.
        if (SoundPlayer.musicEnabled) {
            widgets.musicOnImage.setVisible(true);
            widgets.musicOffImage.setVisible(false);
        } else {
            widgets.musicOnImage.setVisible(false);
            widgets.musicOffImage.setVisible(true);
        }
        if (SoundPlayer.soundEnabled) {
            widgets.soundOnImage.setVisible(true);
            widgets.soundOffImage.setVisible(false);
        } else {
            widgets.soundOnImage.setVisible(false);
            widgets.soundOffImage.setVisible(true);
        }
    }

    @Override
    public void addListeners() {
        // Turning music off: the flag is cleared, the icons swap, playback stops and the choice is
        // saved to settings under musicOn.
        widgets.musicOnImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("sound.button.click");

                SoundPlayer.musicEnabled = false;
                widgets.musicOnImage.setVisible(false);
                widgets.musicOffImage.setVisible(true);
                SoundPlayer.stopMusic();
                GameUtils.saveBoolean(SoundPlayer.settings, "musicOn", false, true);
                SoundPlayer.musicEnabled = false;

                super.clicked(event, x, y);
            }

        });
        // Turning music back on starts the music.level.bg track and saves true under musicOn.
        widgets.musicOffImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("sound.button.click");

                SoundPlayer.musicEnabled = true;
                widgets.musicOnImage.setVisible(true);
                widgets.musicOffImage.setVisible(false);
                SoundPlayer.playMusic("music.level.bg");
                GameUtils.saveBoolean(SoundPlayer.settings, "musicOn", true, true);
                SoundPlayer.musicEnabled = true;

                super.clicked(event, x, y);
            }

        });
        // For the sound-effects toggle, only the soundEnabled flag and the saved soundOn value
        // change; nothing is stopped.
        widgets.soundOnImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("sound.button.click");

                SoundPlayer.soundEnabled = false;
                widgets.soundOnImage.setVisible(false);
                widgets.soundOffImage.setVisible(true);
                GameUtils.saveBoolean(SoundPlayer.settings, "soundOn", false, true);
                SoundPlayer.soundEnabled = false;

                super.clicked(event, x, y);
            }
        });
        widgets.soundOffImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("sound.button.click");

                SoundPlayer.soundEnabled = true;
                widgets.soundOnImage.setVisible(true);
                widgets.soundOffImage.setVisible(false);
                GameUtils.saveBoolean(SoundPlayer.settings, "soundOn", true, true);
                SoundPlayer.soundEnabled = true;

                super.clicked(event, x, y);
            }

        });

        // Retry. A daily challenge stops all audio and reopens GameScreen with the same levelData.
        // Any other level asks for confirmation through a QuitLevelDialog whose onQuit is the
        // retry callback.
        widgets.retryButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("sound.button.click");

                if (levelContext.levelData.isDailyChallenge()) {
                    SoundPlayer.stopAll();

                    //restart daily challenge
                    Map<String, Object> params = new HashMap<>();
                    params.put("levelData", levelContext.levelData);
                    GameHolder.get().goScreen(GameScreen.class, params);
                } else {
                    // Without a stage no confirmation dialog is shown, but the pause dialog is
                    // still removed.
                    Stage stage = getStage();
                    if (stage != null) {
                        //show quit level dialog
                        QuitLevelDialog dialog = new QuitLevelDialog();
                        dialog.showOn(stage);
                        dialog.onQuit = onRetryCallback;
                        AssetLoader.showDialog(dialog, stage);
                    }

                    //remove pause dialog
                    remove();
                }
            }
        });

        // Quit. A daily challenge clears the level cache, stops audio and returns to LevelScreen,
        // asking it to open the challenge dialog automatically without moving to the next
        // challenge. Any other level gets a QuitLevelDialog with onQuitCallback.
        widgets.quitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("sound.button.click");

                if (levelContext.levelData.isDailyChallenge()) {
                    GameUtils.clearLevelCache();
                    SoundPlayer.stopAll();

                    //quit daily challenge
                    Map<String, Object> params = new HashMap<>();
                    params.put("autoOpenChallengeDialog", true);
                    params.put("autoMoveToNextChallenge", false);
                    GameHolder.get().goScreen(LevelScreen.class, params);
                } else {
                    //show quit level dialog
                    QuitLevelDialog dialog = new QuitLevelDialog();
                    dialog.showOn(getStage());
                    dialog.onQuit = onQuitCallback;

                    //remove pause dialog
                    remove();
                }
            }

        });


        // Element help tab: highlights itself, dims the booster tab and restarts at the first
        // element page.
        addClickListener(widgets.helpElementImage, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.playEffect("sound.button.click");

                setHelpState(widgets.helpElementImage, true);
                setHelpState(widgets.helpBoosterImage, false);

                showPage(helpPages.get(0));
            }
        });

        // Booster help tab: does the reverse and starts at the first booster page.
        addClickListener(widgets.helpBoosterImage, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.playEffect("sound.button.click");

                setHelpState(widgets.helpElementImage, false);
                setHelpState(widgets.helpBoosterImage, true);

                showPage(boosterHelpPages.get(0));
            }
        });

        // Steps back within the list for the current page's type, wrapping from the first page to
        // the last. For example, element page 0 goes to index 7 - 1 = 6. Does nothing while
        // currentPage is null.
        addClickListener(widgets.prevButton, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.playEffect("sound.button.click");

                if (currentPage != null) {
                    List<HelpPage> pages = helpPages;
                    if (currentPage.type == 2) {
                        pages = boosterHelpPages;
                    }
                    int targetIndex = currentPage.index - 1;
                    if (targetIndex < 0) {
                        targetIndex = pages.size() - 1;
                    }
                    showPage(pages.get(targetIndex));
                }

            }
        });

        // Steps forward with wrap-around. For example, booster page 2 gives 3, which is past 3 - 1
        // = 2, so it goes back to 0.
        addClickListener(widgets.nextButton, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.playEffect("sound.button.click");

                if (currentPage != null) {
                    List<HelpPage> pages = helpPages;
                    if (currentPage.type == 2) {
                        pages = boosterHelpPages;
                    }
                    int targetIndex = currentPage.index + 1;
                    if (targetIndex > pages.size() - 1) {
                        targetIndex = 0;
                    }
                    showPage(pages.get(targetIndex));
                }
            }
        });
    }

    @Override
    public void prepare2() {
        // Each HelpPage gets an index, a type, an animation asset, an animation name and a scale.
        // Indexes must stay 0..n-1 in list order for paging to work.
        helpPages = new ArrayList<>();
        helpPages.add(new HelpPage(0, 1, "help/helpBasic", "help", 0.8f));
        helpPages.add(new HelpPage(1, 1, "help/helpHorizontal", "help", 0.8f));
        helpPages.add(new HelpPage(2, 1, "help/helpHelper", "help", 0.8f));
        helpPages.add(new HelpPage(3, 1, "help/helpSame", "help", 0.8f));
        helpPages.add(new HelpPage(4, 1, "help/helpCross", "help", 0.8f));
        helpPages.add(new HelpPage(5, 1, "help/helpGrid", "help", 0.8f));
        helpPages.add(new HelpPage(6, 1, "help/helpSuperSame", "help", 0.8f));

        boosterHelpPages = new ArrayList<>();
        boosterHelpPages.add(new HelpPage(0, 2, "help/helpBoosterRemoveOne", "help", 0.8f));
        // The cross booster animation is drawn smaller, at 0.7 instead of 0.8.
        boosterHelpPages.add(new HelpPage(1, 2, "help/helpBoosterCross", "help", 0.7f));
        boosterHelpPages.add(new HelpPage(2, 2, "help/helpBoosterBomb", "help", 0.8f));
    }

    /**
     * Builds a fresh SkeletonActor for the page on every call and clears the help group first, so
     * only one help animation is present at a time; the named animation loops.
     */
    public final void showPage(HelpPage page) {
        currentPage = page;
        SkeletonActor skeletonActor = new SkeletonActor(page.imageName);
        skeletonActor.setScale(page.scale);
        skeletonActor.setAnimation(page.category, true);

        widgets.helpGroup.clear();
        widgets.helpGroup.addActor(skeletonActor);
        AssetLoader.prepareActor(skeletonActor);
    }

    /**
     * Describes one help animation. index is its position in its list, type 1 means element help
     * and type 2 booster help, and category names the animation to play.
     */
    public class HelpPage {
        public int index;
        public int type;
        public String category;
        public String imageName;

        /**
         * The constructor always overwrites this default.
         */
        public float scale = 1.0f;

        public HelpPage(int index, int type, String imageName, String category, float scale) {
            this.index = index;
            this.type = type;
            this.imageName = imageName;
            this.category = category;
            this.scale = scale;
        }
    }

    /**
     * Tab state is shown only by swapping between the helpOn and helpOff images.
     */
    public final void setHelpState(Image image, boolean active) {
        if (active) {
            image.setDrawable(AssetLoader.loadDrawable("interface/helpOn"));
        } else {
            image.setDrawable(AssetLoader.loadDrawable("interface/helpOff"));
        }
    }

}
