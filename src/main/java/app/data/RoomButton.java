package app.data;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import framework.util.AssetLoader;

/**
 * The picture of one room ("room/" + room name) in the room selection.
 */
public class RoomButton extends Image {
	public final String roomName;

	public RoomButton(String roomName) {
		super(AssetLoader.getDrawable("room/" + roomName));
		this.roomName = roomName;
	}
}
