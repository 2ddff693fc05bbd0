package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * The room-building screen of room C.
 */
public class RoomCScreen extends BuildScreen {

    public RoomCScreen(VGame game) {
        super(game);
    }

    @Override
    public void initProperties() {
        roomName = "roomC";
    }
}
