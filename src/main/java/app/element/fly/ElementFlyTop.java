/*
 * Flies a collected element's actor from its start point to its target using the "EleFlyTop"
 * action template, then plays the collect sound. Nothing happens when the target's count is zero
 * or below or when it has no end position. The actor first drops by a distance derived from the
 * target's duration and then travels to the end over a distance-based duration.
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
 * 一般的元素飞行效果
 */
public class ElementFlyTop extends ElementFlyer{
	@Override
	public void flyElement(FlyTarget target) {
		if(target.getCount()<=0){
			return;
		}
		
		Vector2 endPos=target.getEndPosition();
		if(endPos==null) return;
		
		Actor actor=target.getActor();
		Vector2 pos=target.getStartPosition();
		actor.setPosition(pos.x, pos.y, Align.center);
		stage.addActor(actor);
		
		// Travel time for the second stage, computed by the parent from the distance.
		float duration=computeDuration(pos,endPos);
		
		//---
		float dur=target.getDuration();
		// The drop grows with the square root of the duration and is clamped to 30 to 100. A
		// duration of 0.25 gives 60, 0.04 gives 24 (raised to 30) and 1 gives 120 (cut to 100).
		float disY=(float)(Math.sqrt(dur)*120);
		disY=disY<30?30:disY;
		disY=disY>100?100:disY;
		
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("mb.x", 0);
		params.put("mb.y", -disY);
		params.put("mb.duration", dur);
		params.put("st.duration", dur);
		// Subtracting half the actor's size makes its centre, not its corner, land on the end
		// point.
		params.put("pmt.x", endPos.x-actor.getWidth()/2);
		params.put("pmt.y", endPos.y-actor.getHeight()/2);
		params.put("pmt.duration", duration);
		params.put("pmt.disY", 100);
		params.put("st2.duration", duration);
		params.put("r.runnable", target.getCallback());
		
		GameUtils.addActionsWithParams(actor, "EleFlyTop", params);
		
		SoundPlayer.play("sound.element.collect");
	}
}
