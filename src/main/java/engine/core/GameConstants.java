package engine.core;

public class GameConstants {

	/** True in debug builds: every section can be picked. */
	public static boolean DEBUG = false;
}
