/*
 * Builds the room-building screen from a layout file. It looks up the layout's named actors,
 * places a BuildRoomGroup in the centered content area, adds a coin and star bar at the top, and
 * shows a marker until the house button is first used. The back and house buttons do nothing while
 * buildRoomGroup.enabled is false. Otherwise back goes to LevelScreen, and house opens the room
 * selection dialog and stores in the player settings that the marker has been seen.
 */
package cn.lorrolix.screens;

import common.util.GameUtils;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import game.core.build.BuildRoomGroup;
import app.dialog.RoomSelectDialog;
import app.ui.LabelGroupButtonsPanel;
import app.ui.panel2.CoinItem;
import app.ui.panel2.ItemBase;
import app.ui.panel2.StarItem;
import app.ui2.NinePatchProgressBar;
import app.ui2.SkeletonActor;

import game.dailyreward.PlayerData;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import framework.util.AssetLoader;
import framework.util.SoundPlayer;

public class BuildScreen extends VScreen {

    /**
     * Settings key for the flag that shows the newRoom marker; an absent key counts as true.
     */
    private final static String NEW_KEY = "new_buildRoomD_01";
    public LabelGroupButtonsPanel ui = new LabelGroupButtonsPanel();

    public BuildRoomGroup buildRoomGroup;
    public Group itemsGroup;
    public ItemBase myCoinItem;
    public ItemBase myStarItem;
    public String roomName;

    public BuildScreen(VGame game) {
        super(game);
    }

    @Override
    public void initScreenUIs() {
        GameUtils.prepareScreen();

        super.bindUI("ui/screen/build_screen.xml");
        // bind the layout's actors to the UI fields
        Group root = stage.getRoot();
        // Each lookup is cast to a fixed type, so renaming or changing an actor's type in
        // build_screen.xml gives a null or a ClassCastException here.
        ui.progressLabel = (Label) root.findActor("progressLabel");
        ui.buttonGroup = (Group) root.findActor("buttonGroup");
        ui.contentGroup = (Group) root.findActor("contentGroup");
        ui.dialogueGroup = (Group) root.findActor("dialogueGroup");
        ui.progressGroup = (Group) root.findActor("progressGroup");
        ui.newRoom = (Image) root.findActor("newRoom");
        ui.ok = (Image) root.findActor("ok");
        ui.back = (ImageButton) root.findActor("back");
        ui.house = (ImageButton) root.findActor("house");
        ui.progressBar = (NinePatchProgressBar) root.findActor("progressBar");
        ui.gift = (SkeletonActor) root.findActor("gift");

        // Must follow the lookups above, since checkNew uses ui.newRoom.
        checkNew();
        initTopBag();

        // Both groups are sized to the stage before centering, so they cover the whole screen.
        ui.contentGroup.setSize(stage.getWidth(), stage.getHeight());
        ui.dialogueGroup.setSize(stage.getWidth(), stage.getHeight());

        AssetLoader.centerOnScreen(ui.contentGroup);
        AssetLoader.centerOnScreen(ui.dialogueGroup);

        buildRoomGroup = getBuildRoomGroup();
        ui.contentGroup.addActor(buildRoomGroup);
        AssetLoader.centerOnScreen(buildRoomGroup);

        // Runs last so that the anchoring overrides the position initTopBag gave itemsGroup.
        postProcessUI();
    }

    private void checkNew() {
        // Defaults to true, so a player with no stored value sees the marker.
        boolean isNew = GameUtils.getBoolean(PlayerData.getInstance().settings, NEW_KEY, true);
        ui.newRoom.setVisible(isNew);

    }

    private BuildRoomGroup getBuildRoomGroup() {
        return new BuildRoomGroup(this);
    }

    private void initTopBag() {
        myCoinItem = new CoinItem(false);
        myStarItem = new StarItem(false);
        itemsGroup = new Group();
        // The group itself ignores touches while the coin and star items still receive them.
        itemsGroup.setTouchable(Touchable.childrenOnly);
        AssetLoader.layoutRow(itemsGroup, 8, 0, myCoinItem, myStarItem);
        // Places the row at the top-left, 8 units in; postProcessUI later re-anchors it to the
        // top.
        itemsGroup.setPosition(8, stage.getHeight() - itemsGroup.getHeight());

        addActor(itemsGroup);

        showTopBag();
    }

    private void openHouseDialog() {
        // The dialog is shown only when stage is non-null, but currentRoom is set either way,
        // after showing.
        RoomSelectDialog g = new RoomSelectDialog(getStage());
        if (stage != null) {
            g.show2(stage.getRoot(), 4);
        }
        g.currentRoom = roomName;
    }

    private void postProcessUI() {
        AssetLoader.anchorTop(itemsGroup, stage, 10);

        // Each group is anchored to the stage top with its own offset: 10 for the items, 18 for
        // progress, 4 for buttons.
        AssetLoader.anchorTop(ui.progressGroup, stage, 18);

        AssetLoader.anchorTop(ui.buttonGroup, stage, 4);
    }

    @Override
    public void bindListeners() {
        ui.back.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks are ignored while the room group is disabled, and the click sound plays
                // only for accepted clicks.
                if (!buildRoomGroup.enabled) {
                    return;
                }
                SoundPlayer.playEffect("sound.button.click");
                game.goScreen(LevelScreen.class);
            }
        });
        ui.house.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!buildRoomGroup.enabled) {
                    return;
                }
                SoundPlayer.playEffect("sound.button.click");
                openHouseDialog();
                // The flag is cleared after the dialog opens, so the marker stays hidden on later
                // visits.
                setNotNew();
            }
        });
    }

    private void setNotNew() {
        // Writes false under NEW_KEY and hides the marker at once instead of waiting for checkNew
        // on the next build.
        GameUtils.setBoolean(PlayerData.getInstance().settings, NEW_KEY, false, true);
        ui.newRoom.setVisible(false);
    }

    /**
     * hideTopBag, showTopBag and refreshTopBag act on the coin and star items in the same order,
     * so both stay in step.
     */
    public void hideTopBag() {
        myCoinItem.hide();
        myStarItem.hide();
    }

    public void showTopBag() {
        myCoinItem.fadeIn();
        myStarItem.fadeIn();
    }

    public void refreshTopBag() {
        myCoinItem.refresh();
        myStarItem.refresh();
    }


    @Override
    public void initAudios() {
        SoundPlayer.playMusic("music.build.bg");
    }
}
