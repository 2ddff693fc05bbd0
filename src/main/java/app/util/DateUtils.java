package app.util;

/**
 * Checks on the text fields of dated records (start/end times, links).
 */
public class DateUtils {

	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}

	public static boolean hasText(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static boolean isValidUrl(String s) {
		return hasText(s) && (s.startsWith("http://") || s.startsWith("https://"));
	}
}
