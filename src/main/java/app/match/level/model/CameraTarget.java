/*
 * Waypoint for camera movement: a grid position, the direction toward the next waypoint and an
 * index, all printed by toString.
 */
package app.match.level.model;

import cn.lorrolix.match3.core.enums.Direction;

/**
 * 相机移动的路点
 */
public class CameraTarget {
	/** 路点x坐标 */
	public int posX;
	/** 路点y坐标 */
	public int posY;
	public Direction moveToNextDirection;
	public int index;

	@Override
	public String toString() {
		return "CameraTarget{" + "posX=" + posX + ", posY=" + posY + ", index="
				+ index + ", moveToNextDirection=" + moveToNextDirection + '}';
	}
}
