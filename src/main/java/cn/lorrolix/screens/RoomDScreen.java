package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * The room-building screen of room D.
 */
public class RoomDScreen extends BuildScreen {

    public RoomDScreen(VGame game) {
        super(game);
    }

    @Override
    public void initProperties() {
        roomName = "roomD";
    }
}
