package app.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import game.dailyreward.PlayerData;

import framework.util.UiLoader;

/**
 * Game feature button with new character and remind character
 */
public class FeatureButton extends Group {
    public Runnable onClick;
    public String key;
    public String layoutName;
    public int unlockLevel;

    public Actor lockIcon, normalIcon, newIcon, remindIcon;


    /**
     * @param showNewKey      Key to save if FeatureButton is new. Like "newMail"
     * @param unlockLevel     Playerdata Level which unlock this FeatureButton
     * @param layoutName      Ui Layout name like "btnMails"
     */
    public FeatureButton(String showNewKey, int unlockLevel, String layoutName) {
        this.key = showNewKey;
        this.unlockLevel = unlockLevel;
        this.layoutName = layoutName;

        // The layout must contain actors named lock, nomal, new and remind.
        UiLoader.loadLayout(this, layoutName);

        //find Actors
        lockIcon = findActor("lock");
        normalIcon = findActor("nomal");
        newIcon = findActor("new");
        remindIcon = findActor("remind");

        // Icons are set before the listener is added, so they are correct from the start.
        refresh();
        addListener(new ButtonClickListener(this));
    }

    public boolean isNew() {
        // A missing key reads as new.
        return PlayerData.getInstance().getBoolean(key, true);
    }

    public boolean isUnlocked() {
        // Unlocks once the passed level reaches unlockLevel - 1, e.g. unlockLevel 5 opens at pass
        // level 4.
        return PlayerData.getInstance().loadUserInfo().user.getPassLevel().intValue() >= unlockLevel - 1;
    }


    public void refresh() {
        // A locked button always hides the new icon, whatever the stored flag says.
        if (isUnlocked()) {
            lockIcon.setVisible(false);
            normalIcon.setVisible(true);
            newIcon.setVisible(isNew());
        } else {
            lockIcon.setVisible(true);
            normalIcon.setVisible(false);
            newIcon.setVisible(false);
        }
    }


}
