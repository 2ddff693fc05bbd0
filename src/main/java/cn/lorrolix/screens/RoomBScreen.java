package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * The room-building screen of room B.
 */
public class RoomBScreen extends BuildScreen {

    public RoomBScreen(VGame game) {
        super(game);
    }

    @Override
    public void initProperties() {
        roomName = "roomB";
    }
}
