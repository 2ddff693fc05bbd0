/*
 * Outcomes of a level check: keep playing, won, lost, or reward.
 */
package cn.lorrolix.match3.core.enums;

public enum JudgeResult {
	goOn, success, fail, reward
}
