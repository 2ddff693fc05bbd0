package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * The room-building screen of room A.
 */
public class RoomAScreen extends BuildScreen {

    public RoomAScreen(VGame game) {
        super(game);
    }

    @Override
    public void initProperties() {
        roomName = "roomA";
    }
}
