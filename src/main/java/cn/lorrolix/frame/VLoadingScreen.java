package cn.lorrolix.frame;

/**
 * A screen shown while the next screen's resources load. {@link VGame#goScreen} sets
 * {@link #loadScreen}; the loading screen switches to it with {@code game.setScreen(loadScreen,
 * false)}, then calls {@code game.unloadPrevResources()} and, after its fade-out,
 * {@code game.hidePrevScreen()}.
 */
public class VLoadingScreen extends VScreen {

	/** The screen to switch to once loading is done. */
	public VScreen loadScreen;

	public VLoadingScreen(VGame game) {
		super(game);
	}
}
