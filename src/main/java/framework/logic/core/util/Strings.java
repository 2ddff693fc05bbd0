package framework.logic.core.util;

/**
 * Hidden configuration strings: returned as given.
 */
public class Strings {

	public static String get(String s) {
		return s;
	}
}
