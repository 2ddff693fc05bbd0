package framework;

/**
 * WIDTH x HEIGHT is the design size of the layouts; width x height the stage's world size.
 */
public class ScreenConfig {

	public static final float WIDTH = 720f;
	public static final float HEIGHT = 1280f;

	public static float width = WIDTH;
	public static float height = HEIGHT;
}
