package common.game.base;

/**
 * The stage's world size, read where the code names it Screen (set by VScreen).
 */
public class Screen {

	public static float width = 720f;
	public static float height = 1280f;
}
