/*
 * Spine listener attached to a role's use animation. When the entry starts it clears the owner's
 * dirty flag; when the animation emits an event named use it runs the callback, if one was given.
 * Other events are ignored.
 */
package app.game.effect;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

public class RoleUseAnimationListener extends AnimationState.AnimationStateAdapter {

	public final RoleProgressActor owner;
	public final Runnable callback;

	public RoleUseAnimationListener(RoleProgressActor owner, Runnable callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void start(AnimationState.TrackEntry entry) {
		String elementCode = owner.elementCode;
		owner.dirty = false;
	}

	@Override
	public void event(AnimationState.TrackEntry entry, Event event) {
		if (event.getData().getName().equals("use")) {
			if (callback != null) {
				callback.run();
			}
		}
	}

}
