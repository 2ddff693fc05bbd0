/*
 * The single lock kind, with code "lock", which needs one hit.
 */
package cn.lorrolix.match3.core.enums;

public enum LockType {
	lock("lock", "element/lock", 1);

	public String code;
	public String imageName;
	public int needExplodeTimes;

	LockType(String code, String imageName, int needExplodeTimes) {
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
	}
}
