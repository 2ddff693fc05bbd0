/*
 * A level's state: current, passed, or locked, with ordinals 0 to 2.
 */
package cn.lorrolix.match3.core.enums;

public enum LevelState {
	current, hasPass, lock
}
