package common.utils;

import common.util.Logger;

public class LogUtils {

	public static void log(String message) {
		Logger.log(message);
	}
}
