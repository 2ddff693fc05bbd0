package framework;

/**
 * Stage height and the gap kept above sliding panels.
 */
public class Global {

	public static float screenHeight = 1280f;
	public static float topMargin = 10f;
}
