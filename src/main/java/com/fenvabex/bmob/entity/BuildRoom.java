/*
 * A data holder for one room's building progress. historySteps, currentSteps and lastModified have
 * getters but no setters, so nothing in this class gives them a value, and they stay null unless
 * they are filled some other way. objectId, roomName and userId can be read and set, and toString
 * prints all six fields.
 */
package com.fenvabex.bmob.entity;

/**
 * The building progress of one room of a player (Bmob table BuildRoom).
 */
public class BuildRoom {

	private String objectId;
	private String roomName;
	private String userId;
	private String historySteps;
	private String currentSteps;
	private String lastModified;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHistorySteps() {
		return historySteps;
	}

	public String getCurrentSteps() {
		return currentSteps;
	}

	public String getLastModified() {
		return lastModified;
	}

	@Override
	public String toString() {
		return "BuildRoom [objectId=" + objectId + ", roomName=" + roomName + ", userId=" + userId + ", historySteps=" + historySteps + ", currentSteps=" + currentSteps + ", lastModified=" + lastModified + "]";
	}
}
