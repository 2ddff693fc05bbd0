/*
 * A login-chain step that syncs build-room data with the server, branching on the "firstLogin"
 * flag set by RegisterHandler. On first login it reads the rooms stored in local preferences,
 * assigns them to the current user and batch-saves them. Otherwise it looks up the server user's
 * rooms. Both server calls finish through callback objects that receive this handler, the listener
 * and params. The paths with no server call finish by calling the listener directly.
 */
package app.login;

import com.fenvabex.bmob.entity.BuildRoom;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;

import framework.common.bmob.service.BuildRoomService;
import framework.common.core.action.ActionHandler;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;

import app.data.BuildRoomRepository;
import game.dailyreward.PlayerData;
import app.user.GameUser;

import common.util.GameUtils;

import java.util.ArrayList;
import java.util.Map;

public class BuildRoomHandler extends ActionHandler {

	@Override
	public void handle(Map<String, Object> params, ActionListener callbackHandler) {
		Logger.info("ProcessBuildRoomHandler.handle() - params=" + params);
		// Unboxing needs "firstLogin" in params; RegisterHandler puts it before any of its
		// branches.
		boolean firstRegister = (boolean) params.get("firstLogin");
		if (firstRegister) {
			//向服务器端写入建房数据
			BuildRoomRepository buildService = BuildRoomRepository.getInstance();
			ArrayList<BuildRoom> buildRooms = new ArrayList<>();
			// Each preference key is a room name. Values that parse to null are skipped.
			for (String roomName : buildService.preferences.get().keySet()) {
				BuildRoom buildRoom = buildService
						.parseBuildRoom(GameUtils.getString(buildService.preferences, roomName, null));
				if (buildRoom != null) {
					buildRoom.setRoomName(roomName);
					buildRooms.add(buildRoom);
				}
			}
			Logger.info("ProcessBuildRoomHandler() - buildRooms=" + buildRooms);
			if(buildRooms.size() > 0){
				GameUser gameUser = PlayerData.getInstance().loadUserInfo();
				for(BuildRoom buildRoom : buildRooms){
					// A cleared objectId marks each room as a new record, and userId ties it to
					// the locally stored user.
					buildRoom.setObjectId(null);//add new
					buildRoom.setUserId(gameUser.user.getObjectId());
				}
				
				//添加到服务端
				BuildRoomService.batchSaveBuildRooms(buildRooms, new SaveBuildRoomsCallback(this, buildRooms,
								callbackHandler, params));
			}else{
				// With no local rooms, nothing is sent and the chain continues.
				callbackHandler.onSuccess(params);
			}
		} else {
			// 首次登录则写入建房数据；非首次登录则加载房间数据
			SocializeUser serverUser = (SocializeUser) params.get("serverUser");
			Logger.info("ProcessBuildRoomHandler.handle() - serverUser=" + serverUser);
			if (serverUser != null) {
				String userId = serverUser.getObjectId();
				BuildRoomService.findBuildRooms(userId, new FindBuildRoomsCallback(this, callbackHandler,
								params));
			} else {
				// A missing server user fails the login: result and message key go into params,
				// and the current user is cleared.
				params.put("result", false);
				params.put("msg", "vstring/msg_login_failed");
				LorroLix.loginService.setCurrentUser(null);
				callbackHandler.onFailure(params);
			}
		}
	}

}
