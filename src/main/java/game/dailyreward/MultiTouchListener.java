/*
 * Used on a guide frame that covers several delegate actors: each touch-down, drag and touch-up on
 * the frame is forwarded to whichever delegate lies under the touch point.
 * GuideManager.findHitActor converts the frame-local point through stage coordinates into each
 * delegate's space and tests hits, and GuideManager.fireEvent passes the original event on.
 */
package game.dailyreward;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.List;

/**
 * 多点触控监听器，把触摸事件转发给命中的委托actor
 */
public class MultiTouchListener extends InputListener{

	public final GuideManager manager;
	public final Actor actor;
	/**
	 * Raw list of Actor objects; findHitActor casts each element to Actor.
	 */
	public final List actors;

	public MultiTouchListener(GuideManager manager, Actor actor, List actors){
		this.manager = manager;
		this.actor = actor;
		this.actors = actors;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
		// x and y are local to the frame, which findHitActor converts before hit-testing each
		// delegate.
		Actor tightActor = GuideManager.findHitActor(manager, actor, actors, x, y);
		if(tightActor != null){
			GuideManager.fireEvent(manager, event, tightActor);
		}
		// Returning true even when no delegate is hit keeps this listener receiving the drag and
		// touch-up events of the same touch.
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer){
		Actor tightActor = GuideManager.findHitActor(manager, actor, actors, x, y);
		if(tightActor != null){
			// Each drag position is tested again, so a drag that moves from one delegate to
			// another is forwarded to the new one.
			GuideManager.fireEvent(manager, event, tightActor);
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button){
		Actor tightActor = GuideManager.findHitActor(manager, actor, actors, x, y);
		if(tightActor != null){
			GuideManager.fireEvent(manager, event, tightActor);
		}
	}
}
