package framework;

/**
 * The stage's world size.
 */
public class ScreenSize {

	public static float width = 720f;
	public static float height = 1280f;
}
