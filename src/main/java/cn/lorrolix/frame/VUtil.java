/*
 * Reads a map entry as a boolean, int or object of a given type, returning the default when the
 * map is null, the key is absent or the value does not fit.
 */
package cn.lorrolix.frame;

import java.util.Map;

/**
 * Reads typed values out of a context map.
 */
public class VUtil {

	public static boolean getBooleanValue(Map<String, Object> map, String key, boolean defaultValue) {
		if (map == null) {
			return defaultValue;
		}
		Object value = map.get(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value != null) {
			// Any non-Boolean value goes through its text: "TRUE" gives true, while "yes" or "1"
			// give false.
			return Boolean.parseBoolean(value.toString());
		}
		return defaultValue;
	}

	public static int getIntValue(Map<String, Object> map, String key, int defaultValue) {
		if (map == null) {
			return defaultValue;
		}
		Object value = map.get(key);
		if (value instanceof Number) {
			// A fractional number is truncated, so 2.9 gives 2.
			return ((Number) value).intValue();
		}
		if (value != null) {
			try {
				return Integer.parseInt(value.toString());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	public static <T> T getObjectValue(Map<String, Object> map, String key, T defaultValue, Class<T> type) {
		if (map == null) {
			return defaultValue;
		}
		Object value = map.get(key);
		// A null value fails isInstance, so the default is returned.
		if (type.isInstance(value)) {
			return type.cast(value);
		}
		return defaultValue;
	}
}
