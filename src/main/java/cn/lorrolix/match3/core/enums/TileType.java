/*
 * Tile kinds with code, image and hit count. tileJam and dropJam use image names that differ from
 * their codes (jamTile, dropTile).
 */
package cn.lorrolix.match3.core.enums;

public enum TileType {
	tile1("tile1", "element/tile1", 1),
	tile2("tile2", "element/tile2", 2),
	tile3("tile3", "element/tile3", 3),
	tileJam("tileJam", "element/jamTile", 1),
	dropJam("dropJam", "element/dropTile", 1);

	public String code;
	public String imageName;
	public int needExplodeTimes;

	TileType(String code, String imageName, int needExplodeTimes) {
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
	}
}
