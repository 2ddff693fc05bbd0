/*
 * Dialog presenting another game, with a new badge driven by a stored settings flag. The game's
 * icon and title share one handler that opens an address for it and, once that address is opened,
 * clears the flag and hides the badge. Close gets its own listener so that it plays the panel-out
 * sound.
 */
package app.dialog;

import app.ui.LabelTwoImageBarPanel;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.util.ConfigManager;
import app.util.DateUtils;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.dailyreward.PlayerData;
import common.util.GameUtils;

public class MoreGamesDialog extends BaseDialog2 {

    public LabelTwoImageBarPanel widgets = new LabelTwoImageBarPanel();

    public MoreGamesDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/more_games_dialog.xml");
    }

    @Override
    public void initUI() {
        Label titleLabel = (Label) findActor("title");
        widgets.titleBPLabel = (Label) findActor("titleBP");
        Group bpGroup = (Group) findActor("bp");
        widgets.iconBP = (Image) findActor("iconBP");
        widgets.newBadge = (Image) findActor("new");
        // Badge visibility is taken from the stored flag each time initUI runs.
        refreshNewBadge();
    }

    /** close has its own listener in addListeners (with the panel sound). */
    @Override
    public void addCloseListener() {
    }

    @Override
    public void addListeners() {
        addClickListener(closeButton,new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.panel.out");
                closeThen(onCloseAction);
            }
        });
        // Icon and title both call the same handler, so a tap on either one counts as a visit.
        addClickListener(widgets.iconBP, new Runnable() {
            @Override
            public void run() {
                openBubblePenguinAndClose(MoreGamesDialog.this);
            }
        });
        addClickListener(widgets.titleBPLabel, new Runnable() {
            @Override
            public void run() {
                openBubblePenguinAndClose(MoreGamesDialog.this);
            }
        });
    }

    public void refreshNewBadge(){
        // Defaults to true, so the badge shows until a visit has been recorded.
        boolean penguin = GameUtils.readBoolean(PlayerData.getInstance().settings,"newGame_BubblePenguin",true);
        widgets.newBadge.setVisible(penguin);
    }

    public static void openBubblePenguinAndClose(MoreGamesDialog dialog){
        // On iOS a fixed address is opened with no config lookup, and the flag is cleared every
        // time.
        if(Gdx.app.getType() == Application.ApplicationType.iOS){
            Gdx.net.openURI("https://apps.apple.com/developer/idDEVELOPER_ID");
            GameUtils.saveBoolean(PlayerData.getInstance().settings, "newGame_BubblePenguin", false, true);
            dialog.refreshNewBadge();
        }else {
            ConfigManager cm = ConfigManager.getInstance();
            String url_bp = (String) cm.params.get("url_bubblepenguin");
            // On other platforms the flag is cleared only when url_bubblepenguin passes
            // isValidUrl. Otherwise the tap does nothing and the badge stays visible.
            if(DateUtils.isValidUrl(url_bp)) {
                GameUtils.openUrl(url_bp);
                GameUtils.saveBoolean(PlayerData.getInstance().settings, "newGame_BubblePenguin", false, true);
                dialog.refreshNewBadge();
            }
        }
    }
}
