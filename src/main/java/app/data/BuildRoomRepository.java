package app.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.fenvabex.bmob.entity.BuildRoom;
import com.google.gson.Gson;

import common.GameConfig;

/**
 * The player's rooms kept locally: one preferences entry per room, the key is the room name and
 * the value the room as JSON.
 */
public class BuildRoomRepository {
	public static BuildRoomRepository instance;

	public Preferences preferences = Gdx.app.getPreferences(GameConfig.prefsPrefix + "_buildRoom");

	public static synchronized BuildRoomRepository getInstance() {
		if (instance == null)
			instance = new BuildRoomRepository();
		return instance;
	}

	/** Stores the room as JSON under its name; the caller flushes. */
	public void putBuildRoom(BuildRoom buildRoom) {
		preferences.putString(buildRoom.getRoomName(), new Gson().toJson(buildRoom));
	}

	/** The room stored as JSON, or null when the text is empty or not a room. */
	public BuildRoom parseBuildRoom(String json) {
		if (json == null || json.length() == 0)
			return null;
		try {
			return new Gson().fromJson(json, BuildRoom.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
