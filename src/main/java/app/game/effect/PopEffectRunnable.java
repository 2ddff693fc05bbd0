/*
 * Completion callback for a pop flight: it reports arrival at the target to the owning PopEffect,
 * removes the flown actor from its parent and then runs the callback, skipping it when null.
 */
package app.game.effect;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 构造飞行动画执行完毕回调接口
 */
public class PopEffectRunnable implements Runnable {

	public final PopEffect owner;
	public final Vector2 target;
	public final Actor actor;
	public final Runnable callback;

	public PopEffectRunnable(PopEffect owner, Vector2 target, Actor actor, Runnable callback) {
		this.owner = owner;
		this.target = target;
		this.actor = actor;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.onArrive(target);
		actor.remove();
		if (callback != null) {
			callback.run();
		}

	}
}
