package cn.lorrolix.frame;

/**
 * Gives access to the running game from anywhere.
 */
public class GameHolder {

	private static VGame game;

	public static VGame get() {
		return game;
	}

	public static void set(VGame vGame) {
		game = vGame;
	}
}
