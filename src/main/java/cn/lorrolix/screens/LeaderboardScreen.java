/*
 * Builds a vertically scrolling table inside the layout's contentGroup. Each time the screen is
 * shown, it asks the backend for a page of up to PAGE_SIZE users. The callback moves to the render
 * thread, then either fills the table with one row per user or shows a warning toast.
 * initScreenUIs must run before show, because show and showUsers use table. Rows are numbered from
 * 1 in list order, so the rank shown is the user's place in the returned list.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;

import app.account.AccountService;
import app.util.CellUtil;
import common.bmob.api.AccountCallback;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

import java.util.List;

/**
 * The top players, ranked by pass level and then challenge level (the backend's top rank query,
 * cracked accounts left out). Back returns to the map.
 */
public class LeaderboardScreen extends VScreen {

    /**
     * Passed as the size argument of the rank query.
     */
    public static final int PAGE_SIZE = 50;

    public Group contentGroup;
    public ImageButton backButton;
    public Table table;

    public LeaderboardScreen(VGame game) {
        super(game);
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/leaderboard_screen.xml");
        Group root = stage.getRoot();
        contentGroup = (Group) root.findActor("contentGroup");
        backButton = (ImageButton) root.findActor("back");

        table = new Table();
        table.top();
        ScrollPane pane = new ScrollPane(table);
        // Disables horizontal scrolling and keeps vertical scrolling, so a long list scrolls only
        // up and down.
        pane.setScrollingDisabled(true, false);
        pane.setSize(contentGroup.getWidth(), contentGroup.getHeight());
        contentGroup.addActor(pane);
    }

    @Override
    public void bindListeners() {
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                back();
            }
        });
    }

    @Override
    public void show() {
        super.show();

        // Runs on every show, so each visit reloads the list.
        AccountService.getUserTopRank(1, PAGE_SIZE, false, new AccountCallback() {
            @Override
            public void callback(final AccountCallbackData callbackData) {
                // The answer comes on the network thread; the rows are built on the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // A success with null data builds no rows and shows no toast.
                        if (callbackData.success && callbackData.data != null) {
                            showUsers((List<SocializeUser>) callbackData.data);
                        } else if (!callbackData.success && getStage() != null) {
                            // No toast once the screen has been left (its stage is gone).
                            CellUtil.createToast(LorroLix.localization.d("vstring/msg_oper_failed")).showWarning(stage);
                        }
                    }
                });
            }
        });
    }

    private void showUsers(List<SocializeUser> users) {
        // Cleared first, so showing the screen again replaces the rows instead of adding to them.
        table.clearChildren();
        int rank = 1;
        for (SocializeUser user : users) {
            Group row = new Group();
            // Each row is a new group loaded from the leaderboardItem layout. That layout must
            // contain rankLabel, nameLabel and levelLabel, or the setText calls below fail on
            // null.
            UiLoader.load(row, "leaderboardItem");
            ((Label) row.findActor("rankLabel")).setText(String.valueOf(rank));
            ((Label) row.findActor("nameLabel")).setText(user.getDisplayName());
            ((Label) row.findActor("levelLabel")).setText(String.valueOf(user.getPassLevel()));
            // Each cell takes the row's own size from its layout.
            table.add(row).size(row.getWidth(), row.getHeight());
            table.row();
            rank++;
        }
    }

    @Override
    public void back() {
        SoundPlayer.play("sound.button.click");
        game.goScreen(LevelScreen.class);
    }
}
