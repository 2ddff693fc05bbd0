/*
 * Click listener bound to one item slot of a daily challenge dialog; it plays the click sound and
 * selects that slot.
 */
package app.dialog;

import framework.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ItemClickListener extends ClickListener {
    public final DailyChallengeDialog dialog;
    public final int index;

    public ItemClickListener(DailyChallengeDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playEffect("sound.button.click");

        // index is fixed at construction, so each slot needs its own listener.
        DailyChallengeDialog.selectItem(this.dialog, this.index);
    }
}
