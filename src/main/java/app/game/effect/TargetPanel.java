/*
 * A board HUD panel for one pass condition. It loads the targetItem layout into itself, binds the
 * named child actors, sets an icon based on the condition type, and shows progress as
 * collected/target. Callers change collected and then call refreshCount to update the text.
 */
package app.game.effect;

import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.LabelGroupImageSlot2Panel;
import app.match.level.model.TargetPair;
import app.level.parse.LevelResources;
import match3.game.board.ui.LevelProgressView;
import framework.util.AssetLoader;
import framework.util.UiLoader;

import java.util.Map;

public class TargetPanel extends Group {
    public Vector2 targetPosition = new Vector2();
    public LevelProgressView topView;
    public LabelGroupImageSlot2Panel views;
    public TargetPair passCondition;
    /**
     * Starts at 0; the label reflects a change only after refreshCount is called.
     */
    public int collected;

    public TargetPanel(TargetPair passCondition) {
        this.passCondition = passCondition;
        collected = 0;

        UiLoader.load(this, "targetItem");

        views = new LabelGroupImageSlot2Panel();
        // These lookups depend on the targetItem layout providing actors with exactly these names
        // and types.
        views.numLabel = findActor("numLabel");
        views.countGroup = findActor("numGroup");
        views.targetGroup = findActor("targetGroup");
        views.icon = findActor("targetImg");
        views.doneAnimation = findActor("ok");

        String type = this.passCondition.type;
        String imagePath = "";
        Map<PassConditionType, String> targetImages = LevelResources.targetImages;

        if (PassConditionType.takeHome.type.equals(type)) {
            imagePath = "game/targetImg1";
        } else if (PassConditionType.findHiddenObjects.type.equals(type)) {
            imagePath = "game/targetImg2";
        } else if (PassConditionType.findGolds.type.equals(type)) {
            imagePath = "game/targetImg3";
        } else if (PassConditionType.bringDown.type.equals(type)) {
            imagePath = "game/targetImg4";
        } else if (PassConditionType.fillJam.type.equals(type) || PassConditionType.dropJam.type.equals(type)) {
            imagePath = "game/targetImg5";
        }
        views.icon.setDrawable(AssetLoader.loadDrawable(imagePath));
        refreshCount();
    }

    public void refreshCount() {
        Label label = views.numLabel;
        // With 3 collected and targetCount 10 the label reads 3/10, and a new panel shows 0/10.
        label.setText(new StringBuilder().append(collected).append("/").append(passCondition.targetCount).toString());
    }

}
