package framework.gdx.core.util;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui2.AnimatedActor;
import app.util.AnimationManager;

/**
 * Frame-animation effects (AnimationManager names); a non-looping one removes itself when done.
 */
public class EffectManager {

	private static EffectManager instance;

	public static EffectManager getInstance() {
		if (instance == null) {
			instance = new EffectManager();
		}
		return instance;
	}

	public Actor obtain(String name, boolean loop) {
		return new AnimatedActor(AnimationManager.getInstance().getAnimation(name), loop);
	}
}
