/*
 * Static entry points forward batch room saves and per-user room lookups to one shared
 * BmobBuildRoomSevice, passing the caller's AccountCallback through, so results arrive by
 * callback, not by return value.
 */
package framework.common.bmob.service;

import com.fenvabex.bmob.entity.BuildRoom;
import com.fenvabex.bmob.service.BmobBuildRoomSevice;

import common.bmob.api.AccountCallback;

import java.util.List;

/**
 * The players' rooms in the cloud: static calls over one BmobBuildRoomSevice.
 */
public class BuildRoomService {

	public static final BmobBuildRoomSevice service = new BmobBuildRoomSevice();

	public static void batchSaveBuildRooms(List<BuildRoom> buildRooms, AccountCallback callback) {
		service.batchSaveBuildRooms(buildRooms, callback);
	}

	public static void findBuildRooms(String userId, AccountCallback callback) {
		service.findBuildRooms(userId, callback);
	}
}
