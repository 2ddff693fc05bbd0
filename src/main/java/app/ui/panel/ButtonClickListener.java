/*
 * Handles clicks on a FeatureButton. A click on an unlocked button with an onClick action stores
 * the button's key as false, refreshes the icons and then runs the action.
 */
package app.ui.panel;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import common.util.GameUtils;

import game.dailyreward.PlayerData;

public class ButtonClickListener extends ClickListener {
    public final FeatureButton owner;

    public ButtonClickListener(FeatureButton c) {
        super();
        this.owner = c;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A locked button, or one without onClick, ignores the click and keeps its stored flag.
        if (this.owner.isUnlocked()) {
            if (this.owner.onClick != null) {

                // The flag is cleared before refresh so that the refreshed icons reflect the
                // stored value.
                GameUtils.setBoolean(PlayerData.getInstance().settings, this.owner.key, false, true);

                this.owner.refresh();

                this.owner.onClick.run();
            }
        }


    }
}
