package common.util;

import com.badlogic.gdx.Gdx;

/**
 * Log output under one tag, through Gdx.app when the application runs.
 */
public class Logger {

	public static String tag = "PenguinFriends";

	public static void log(String message) {
		if (Gdx.app != null) {
			Gdx.app.log(tag, message);
		} else {
			System.out.println(tag + ": " + message);
		}
	}

	public static void info(String message) {
		log(message);
	}

	public static void debug(String message) {
		if (Gdx.app != null) {
			Gdx.app.debug(tag, message);
		}
	}
}
