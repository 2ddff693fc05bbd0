/*
 * Flies a collected Spine-based element's actor to its target using the "SpineEleFlyTop" template
 * and plays the collect sound. It follows the same early exits as the plain flyer but has no drop
 * stage. Its delay and scale stages each take half of the distance-based travel time.
 */
package app.element.fly;

import common.util.GameUtils;
import framework.util.SoundPlayer;
import game.board.element.ElementFlyer;
import game.board.element.FlyTarget;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

/**
 * Spine元素飞行效果
 */
public class SpineElementFlyTop extends ElementFlyer{
	@Override
	public void flyElement(FlyTarget target) {
		if(target.getCount()<=0){
			return;
		}
		
		Vector2 endPos=target.getEndPosition();
		if(endPos==null) return;
		
		Actor actor=target.getActor();
		Vector2 pos=target.getStartPosition();
		stage.addActor(actor);
		
		actor.setPosition(pos.x, pos.y, Align.center);
		
		float duration=computeDuration(pos,endPos);
		
		//---
		HashMap<String, Object> params=new HashMap<String, Object>();
		// For a travel time of 0.6 s, the delay and scale stages each get 0.3 s, while the move to
		// the target gets the full 0.6 s.
		params.put("d.duration", duration/2);
		params.put("st.duration", duration/2);
		// The end position is offset by half the actor's size, so its centre lands on the target.
		params.put("pmt.x", endPos.x-actor.getWidth()/2);
		params.put("pmt.y", endPos.y-actor.getHeight()/2);
		params.put("pmt.duration", duration);		
		params.put("r.runnable", target.getCallback());
		
		GameUtils.addActionsWithParams(actor, "SpineEleFlyTop", params);
		
		SoundPlayer.play("sound.element.collect");
	}
}
