package common;

/**
 * Game-wide switches and sizes. The sizes are the stage's world size (the layouts are designed at
 * 720x1280 and the world is extended to the window's shape); VScreen sets them when its stage is
 * sized.
 */
public class GameConfig {

	public static boolean testMode = false;
	public static boolean debugMode = false;
	public static boolean autoplayEnabled = false;
	public static boolean SHOW_SCORE = false;

	public static String prefsPrefix = "PenguinFriends";

	public static float GAME_WIDTH = 720f;
	public static float GAME_HEIGHT = 1280f;
	public static float worldWidth = 720f;
	public static float worldHeight = 1280f;
	public static float w = 720f;
	public static float h = 1280f;

	/** Distance of the top panels from the top of the stage. */
	public static float POSITION_Y = 0f;
	/** y of the booster bar. */
	public static float POSITION_D = 0f;
	/** Height kept free at the bottom on devices with a safe area. */
	public static float bottomOffset = 0f;
}
