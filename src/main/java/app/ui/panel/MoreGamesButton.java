/*
 * A button that loads the "btnMoreGames" layout and shows its "new" badge based on a stored
 * setting.
 */
package app.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.ui.ImageHolder;

import common.util.GameUtils;

import framework.util.UiLoader;

import game.dailyreward.PlayerData;

public class MoreGamesButton extends Group {
    public ImageHolder view = new ImageHolder();

    public MoreGamesButton() {
        UiLoader.loadLayout(this, "btnMoreGames");
        Image img = findActor("img");
        view.newBadge = findActor("new");
        refreshNewBadge();
    }

    public void refreshNewBadge() {
        // The setting defaults to true, so the badge is shown until "newGame_BubblePenguin" is
        // stored as false.
        boolean isNew = GameUtils.getBoolean(PlayerData.getInstance().settings, "newGame_BubblePenguin", true);
        view.newBadge.setVisible(isNew);
    }
}
