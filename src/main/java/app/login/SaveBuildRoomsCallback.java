/*
 * Handles the result of uploading a first-time player's rooms. On success it gives each room its
 * server objectId, stores and flushes them, and passes params on. Otherwise it marks params with
 * result false and a message key, clears the current user, and reports failure.
 */
package app.login;

import com.fenvabex.bmob.entity.BuildRoom;
import com.fenvabex.common.LorroLix;

import app.data.BuildRoomRepository;
import common.bmob.api.AccountCallback;
import common.util.Logger;
import support.gdx.core.listener.ActionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Finishes the upload of the local rooms at a first login: keeps the server-assigned objectIds
 * locally and goes on, or reports that login failed.
 */
public class SaveBuildRoomsCallback implements AccountCallback {
	public final ArrayList<BuildRoom> buildRooms;
	public final ActionListener callbackHandler;
	public final Map params;

	public SaveBuildRoomsCallback(BuildRoomHandler buildRoomHandler, ArrayList<BuildRoom> buildRooms,
			ActionListener callbackHandler, Map params) {
		this.buildRooms = buildRooms;
		this.callbackHandler = callbackHandler;
		this.params = params;
	}

	@Override
	public void callback(AccountCallbackData callbackData) {
		// Success with no data is handled as a failure.
		if (callbackData.success && callbackData.data != null) {
			List<String> objectIds = (List<String>) callbackData.data;
			BuildRoomRepository repository = BuildRoomRepository.getInstance();
			// Ids are matched to rooms by position, and extras on either side are left out: 3
			// rooms with 2 ids update only the first two.
			for (int i = 0; i < buildRooms.size() && i < objectIds.size(); i++) {
				BuildRoom buildRoom = buildRooms.get(i);
				buildRoom.setObjectId(objectIds.get(i));
				// Stored after the id is set, so the saved room carries it.
				repository.putBuildRoom(buildRoom);
			}
			repository.preferences.flush();
			Logger.info("SaveBuildRoomsCallback.callback() - success, objectIds=" + objectIds);
			callbackHandler.onSuccess(params);
		} else {
			params.put("result", false);
			params.put("msg", "vstring/msg_login_failed");
			// Clearing the current user keeps a failed login from showing as logged in.
			LorroLix.loginService.setCurrentUser(null);
			callbackHandler.onFailure(params);
			Logger.info("SaveBuildRoomsCallback.callback() - error, callbackData=" + callbackData);
		}
	}
}
