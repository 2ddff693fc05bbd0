/*
 * Static helpers pair each typed Preferences getter with the caller's default and each typed put
 * with an optional flush. A caller can batch several puts with flush false and persist them all
 * through one final put whose flush is true.
 */
package core.prefs;

import com.badlogic.gdx.Preferences;

/**
 * Typed reads and writes on a Preferences store; a write is saved to disk when flush is true.
 */
public class PrefsUtils {

	public static boolean getBoolean(Preferences prefs, String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public static int getInteger(Preferences prefs, String key, int defaultValue) {
		return prefs.getInteger(key, defaultValue);
	}

	public static long getLong(Preferences prefs, String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public static String getString(Preferences prefs, String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	/**
	 * With flush false the value is held only in the in-memory Preferences store, and exiting
	 * before a later flush loses it.
	 */
	public static void putBoolean(Preferences prefs, String key, boolean value, boolean flush) {
		prefs.putBoolean(key, value);
		if (flush) {
			prefs.flush();
		}
	}

	public static void putInteger(Preferences prefs, String key, int value, boolean flush) {
		prefs.putInteger(key, value);
		if (flush) {
			prefs.flush();
		}
	}

	public static void putLong(Preferences prefs, String key, long value, boolean flush) {
		prefs.putLong(key, value);
		if (flush) {
			prefs.flush();
		}
	}

	public static void putString(Preferences prefs, String key, String value, boolean flush) {
		prefs.putString(key, value);
		if (flush) {
			prefs.flush();
		}
	}
}
