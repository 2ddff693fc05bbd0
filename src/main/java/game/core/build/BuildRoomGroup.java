package game.core.build;

import cn.lorrolix.screens.BuildScreen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import framework.util.AssetLoader;

/**
 * The room shown by a BuildScreen: the picture of the screen's room ("room/" + roomName), filling
 * the stage.
 */
public class BuildRoomGroup extends Group {

    public BuildScreen screen;

    /**
     * While false, the screen's back and house buttons ignore taps.
     */
    public boolean enabled = true;

    public BuildRoomGroup(BuildScreen screen) {
        this.screen = screen;
        setSize(screen.getStage().getWidth(), screen.getStage().getHeight());

        Image room = AssetLoader.loadImage("room/" + screen.roomName);
        room.setSize(getWidth(), getHeight());
        addActor(room);
    }
}
