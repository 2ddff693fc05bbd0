/*
 * Click handler for one entry in the section selector: an unlocked section opens the level screen
 * at that section's first level, and a locked one ignores the click.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LevelScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;

import framework.util.SoundPlayer;

public class LevelSelectListener extends ClickListener {
    public final SectionSelectDialog.SectionItem owner;
    public LevelSelectListener(SectionSelectDialog.SectionItem item) {
        this.owner = item;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Sections numbered up to and including unlockedSection are playable; clicks on higher
        // ones do nothing, not even a sound.
        if(owner.sectionNumber <= owner.outer.unlockedSection){
            SoundPlayer.playSound("sound.button.click");
            // first level of the section, 30 levels per section
            int pl = (owner.sectionNumber-1)*30+1;
            HashMap<String, Object> m = new HashMap<>();
            m.put("positionLevel",pl);
            GameHolder.get().goScreen(LevelScreen.class,m);
        }
    }
}
