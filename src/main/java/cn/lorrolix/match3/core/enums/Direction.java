package cn.lorrolix.match3.core.enums;

/** The order of the first four is relied on (ElementRefiller switches on the ordinal). */
public enum Direction {
	top, bottom, left, right, leftTop, rightTop, leftBottom, rightBottom
}
