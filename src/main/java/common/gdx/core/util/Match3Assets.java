/*
 * Lazily created holder that builds animated board actors from AnimationManager animations looked
 * up by name.
 */
package common.gdx.core.util;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui2.AnimatedActor;
import app.util.AnimationManager;

/**
 * Board pieces drawn as frame animations (AnimationManager names).
 */
public class Match3Assets {

	private static Match3Assets instance;

	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static Match3Assets instense() {
		if (instance == null) {
			instance = new Match3Assets();
		}
		return instance;
	}

	public Actor createActor(String name, boolean loop) {
		return new AnimatedActor(AnimationManager.getInstance().getAnimation(name), loop);
	}
}
