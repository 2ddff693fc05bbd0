/*
 * Builds one level icon on the map from the "levelHead" layout. It shows the display number, and
 * the icon depends on whether the level is passed, current or locked. The level's pass condition
 * comes from a LevelConfigLoader that is created and loaded once and shared by all nodes. The node
 * falls back to takeHome when no condition is configured. updateState can be called again to
 * redraw the state.
 */
package app.ui.panel;

import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.ui.LabelThreeImagePanel;
import app.level.parse.LevelConfigLoader;
import app.level.parse.LevelResources;

import framework.util.AssetLoader;
import framework.util.UiLoader;

/**
 * 关卡头像
 */
public class LevelNode extends Group {
    /**
     * The key used to look up the pass condition and to build the actor name.
     */
    public int levelIndex;
    /**
     * The number shown on the label, which can differ from levelIndex.
     */
    public int displayNumber;
    /**
     * The star count, always kept between 0 and 3 by the constructor.
     */
    public int stars;

    public LabelThreeImagePanel view = new LabelThreeImagePanel();

    public PassConditionType passCondition;

    public LevelNode(int levelIndex, int displayNumber, int stars, LevelState levelState) {
        // Out-of-range stars are clamped, so -1 becomes 0 and 5 becomes 3.
        if (stars < 0) {
            stars = 0;
        }
        if (stars > 3) {
            stars = 3;
        }

        this.levelIndex = levelIndex;
        this.displayNumber = displayNumber;
        this.stars = stars;
        // The name for a levelIndex of 12 is "level12", so the node can be found by name with
        // findActor.
        setName("level" + levelIndex);

        UiLoader.loadLayout(this, "levelHead");
        // With transform off, libGDX draws the children without applying this group's scale or
        // rotation.
        setTransform(false);
        view.label = findActor("levelLabel");
        view.light = findActor("light");
        view.stars = findActor("stars");
        view.states = findActor("states");

        LevelConfigLoader loader;
        // Locking on the class means only the first caller creates and loads the shared loader.
        // Later nodes reuse it.
        synchronized (LevelConfigLoader.class) {
            if (LevelConfigLoader.instance == null) {
                LevelConfigLoader.instance = new LevelConfigLoader();
                LevelConfigLoader.instance.load();
            }
            loader = LevelConfigLoader.instance;
        }

        // A level with no entry in levelTypes gets takeHome, so passCondition is never null below.
        passCondition = loader.levelTypes.get(this.levelIndex);
        if (passCondition == null)
            passCondition = PassConditionType.takeHome;


        // Appending "" turns the number into text, so 7 becomes "7".
        view.label.setText(this.displayNumber + "");

        updateState(levelState);
    }

    /**
     * There are three cases: passed shows the condition image and stars, current hides the stars
     * and pulses the light, and any other state shows a lock image.
     */
    public void updateState(LevelState levelState) {
        if (levelState == LevelState.hasPass) {//已通关
            view.states.setDrawable(AssetLoader.getDrawable(LevelResources.getStateImage(passCondition)));

            // With 0 stars no image is set, and the stars actor keeps whatever drawable the layout
            // gave it.
            if (stars == 1) {
                view.stars.setDrawable(AssetLoader.getDrawable("map/levelStar1"));
            } else if (stars == 2) {
                view.stars.setDrawable(AssetLoader.getDrawable("map/levelStar2"));
            } else if (stars == 3) {
                view.stars.setDrawable(AssetLoader.getDrawable("map/levelStar3"));
            }

        } else if (levelState == LevelState.current) { //当前关卡
            view.states.setDrawable(AssetLoader.getDrawable(LevelResources.getStateImage(passCondition)));
            view.stars.setVisible(false);
            // The light scales to 3x while fading out over 1s, then snaps back to full size and
            // full opacity, and the cycle repeats.
            view.light.addAction(Actions.forever(Actions.sequence(
                    Actions.parallel(
                            Actions.scaleTo(3, 3, 1),
                            Actions.alpha(0, 1)
                    ),
                    Actions.parallel(
                            Actions.scaleTo(1, 1, 0),
                            Actions.alpha(1, 0)
                    )
            )));
        } else {//未解锁关卡
            // The lock image depends on the enum's ordinal, so reordering PassConditionType
            // changes which image appears.
            String lockImage;
            int ordinal = passCondition.ordinal();
            // Ordinals map as 1→stateLock2, 2→stateLock3, 3→stateLock4, 4 or 5→stateLock5, and any
            // other ordinal→stateLock1.
            if (ordinal == 1) {
                lockImage = "map/stateLock2";
            } else if (ordinal == 2) {
                lockImage = "map/stateLock3";
            } else if (ordinal == 3) {
                lockImage = "map/stateLock4";
            } else if (ordinal == 4 || ordinal == 5) {
                lockImage = "map/stateLock5";
            } else {
                lockImage = "map/stateLock1";
            }
            view.states.setDrawable(AssetLoader.getDrawable(lockImage));
            view.stars.setVisible(false);
        }
    }
}
