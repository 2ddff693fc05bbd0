/*
 * Handles the cloud lookup of a player's rooms during login. On success it stores each named room
 * in the local repository, flushes once and passes params on. On failure it writes result false
 * and a message key into params, clears the login service's current user, and reports failure.
 */
package app.login;

import com.fenvabex.bmob.entity.BuildRoom;
import com.fenvabex.common.LorroLix;

import app.data.BuildRoomRepository;
import common.bmob.api.AccountCallback;
import common.util.Logger;
import support.gdx.core.listener.ActionListener;

import java.util.List;
import java.util.Map;

/**
 * Finishes loading a returning player's rooms: stores each room locally under its name and goes
 * on (a player with no rooms goes on too), or reports that login failed.
 */
public class FindBuildRoomsCallback implements AccountCallback {
	public final ActionListener callbackHandler;
	public final Map params;

	public FindBuildRoomsCallback(BuildRoomHandler buildRoomHandler, ActionListener callbackHandler, Map params) {
		this.callbackHandler = callbackHandler;
		this.params = params;
	}

	@Override
	public void callback(AccountCallbackData callbackData) {
		if (callbackData.success) {
			List<BuildRoom> buildRooms = (List<BuildRoom>) callbackData.data;
			// A null list stores nothing, yet still counts as success.
			if (buildRooms != null) {
				BuildRoomRepository repository = BuildRoomRepository.getInstance();
				for (BuildRoom buildRoom : buildRooms) {
					// Rooms without a name are skipped.
					if (buildRoom.getRoomName() != null)
						repository.putBuildRoom(buildRoom);
				}
				repository.preferences.flush();
			}
			Logger.info("FindBuildRoomsCallback.callback() - success, buildRooms=" + buildRooms);
			callbackHandler.onSuccess(params);
		} else {
			// These keys travel in the shared params map, so the failure handler can read the
			// message key.
			params.put("result", false);
			params.put("msg", "vstring/msg_login_failed");
			LorroLix.loginService.setCurrentUser(null);
			callbackHandler.onFailure(params);
			Logger.info("FindBuildRoomsCallback.callback() - error, callbackData=" + callbackData);
		}
	}
}
