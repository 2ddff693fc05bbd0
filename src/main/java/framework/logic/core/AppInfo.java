package framework.logic.core;

/**
 * The application's name, set by the host.
 */
public class AppInfo {

	public static String appName;
}
