/*
 * Covering kinds, each with its code, image path and hit count; covering2 takes two hits.
 */
package cn.lorrolix.match3.core.enums;

public enum CoveringType {
	covering("covering", "element/covering", 1),
	covering2("covering2", "element/covering2", 2);

	public String code;
	public String imageName;
	public int needExplodeTimes;

	CoveringType(String code, String imageName, int needExplodeTimes) {
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
	}
}
