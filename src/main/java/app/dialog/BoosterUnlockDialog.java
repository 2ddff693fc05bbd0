/*
 * Explains a newly unlocked booster. The dialog loads its layout, fills in the title, icon and
 * description for the given booster type, and plays a looping help animation inside the help
 * group. The confirm button plays a sound and closes the dialog, handing onCloseAction to
 * closeThen, so it runs just before the dialog is removed.
 */
package app.dialog;

import cn.lorrolix.entities.BoosterType;

import app.ui.LabelGroupSlotPanel;
import app.ui2.LabeledButton;
import app.ui2.SkeletonActor;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.common.LorroLix;

public class BoosterUnlockDialog extends BaseDialog2 {
    public LabelGroupSlotPanel widgets = new LabelGroupSlotPanel();

    public BoosterType boosterType;

    public BoosterUnlockDialog(BoosterType boosterType) {
        super(true);
        this.boosterType = boosterType;
    }

    @Override
    public void bindUI() {
        UiLoader.loadDialog(this, "ui/dialog/booster_unlock_dialog.xml");
    }

    @Override
    public void initUI() {
        widgets.descLabel = (Label) findActor("descLabel");
        widgets.titleLabel = (Label) findActor("titleLabel");
        widgets.helpGroup = (Group) findActor("helpGroup");
        widgets.image = (Image) findActor("img");
        ImageButton closeButton = (ImageButton) findActor("close");
        widgets.confirm = (LabeledButton) findActor("confirm");

        //load widgets content
        widgets.titleLabel.setText(LorroLix.localization.d(boosterType.name));
        widgets.image.setDrawable(AssetLoader.loadDrawable(boosterType.image));
        // Cross and bomb have their own description keys; every other booster type falls back to
        // the remove-one text.
        String descKey = boosterType == BoosterType.cross ?
                "vgame/booster_cross_desc" : boosterType == BoosterType.bomb ? "vgame/booster_bomb_desc" : "vgame/booster_removeOne_desc";
        widgets.descLabel.setText(LorroLix.localization.d(descKey));

        // The same three-way choice as the description, here picking the help animation asset.
        String helpName = boosterType == BoosterType.cross ?
                "help/helpBoosterCross" : boosterType == BoosterType.bomb ? "help/helpBoosterBomb" : "help/helpBoosterRemoveOne";
        SkeletonActor skeletonActor = new SkeletonActor(helpName, 1.0f, false);
        // The animation named help is set to loop, so it keeps replaying while the dialog is open.
        skeletonActor.setScale(0.65f);
        skeletonActor.setAnimation("help", true);

        widgets.helpGroup.addActor(skeletonActor);
        AssetLoader.prepareActor(skeletonActor);
    }

    @Override
    public void addListeners() {
        addClickListener(widgets.confirm, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.playEffect("sound.panel.out");

                // closeThen hides the backdrop and fires DialogHide; onCloseAction runs only when
                // the event's runnable is executed, and removal follows it.
                closeThen(onCloseAction);
            }
        });
    }
}
