/*
 * Forwards every event it receives to one delegate actor through GuideManager.fireEvent, so the
 * guide frame passes touches on to the single highlighted control beneath it.
 */
package game.dailyreward;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * 将收到的事件转发给委托actor。
 */
public class FireEventListener implements EventListener{

	public final GuideManager manager;
	public final Actor target;

	public FireEventListener(GuideManager manager, Actor dlgActor){
		this.manager = manager;
		target = dlgActor;
	}

	@Override
	public boolean handle(Event event){
		GuideManager.fireEvent(manager, event, target);
		// Returns true, marking the event handled even when the target is null and nothing was
		// fired.
		return true;
	}
}
