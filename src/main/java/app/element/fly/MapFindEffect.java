/*
 * Plays the map-find effect. The fly target's Spine actor appears 38 px below the start point,
 * pauses, moves to the end point and plays its "in" animation before it is removed. The target's
 * callback runs only after that animation finishes, and nothing happens without a positive count
 * or an end position.
 */
package app.element.fly;

import common.util.GameUtils;
import framework.util.SoundPlayer;
import app.ui2.SkeletonActor;
import game.board.element.ElementFlyer;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * Reads this.flyTarget, which must be set before startFly is called.
 */
public class MapFindEffect extends ElementFlyer{
	@Override
	public void startFly() {
		if(this.flyTarget.getCount()<=0){
			return;
		}
		
		Vector2 endPos=this.flyTarget.getEndPosition();
		if(endPos==null) return;
		
		Actor actor=this.flyTarget.getActor();
		Vector2 pos=this.flyTarget.getStartPosition();
		actor.setPosition(pos.x, pos.y-38, Align.center);
		stage.addActor(actor);
		
		float duration=computeDuration(pos,endPos);
		SoundPlayer.play("sound.map.find");
		
		// The cast requires the target's actor to be a SkeletonActor.
		final SkeletonActor skeletonActor=(SkeletonActor) actor;
		// The 0.7 s delay comes before the move. moveTo without an alignment places the actor's
		// bottom-left corner at endPos.
		actor.addAction(Actions.sequence(Actions.delay(0.7f)
			,Actions.moveTo(endPos.x, endPos.y, duration, Interpolation.pow2Out)
			,Actions.run(new Runnable(){
				@Override
				public void run(){
					skeletonActor.setAnimationWithCallback("in", false, new Runnable(){
						@Override
						public void run(){
							if(flyTarget.getCallback()!=null){
								flyTarget.getCallback().run();
							}
							skeletonActor.remove();
						}
					});
				}
			})
		));
	}
	
	@Override
	public float computeDuration(Vector2 pos1,Vector2 pos2){
		// Duration comes from the distance at a speed of 1300 and is clamped to 0.2 to 0.7 s, so
		// very short and very long paths take the same fixed bounds.
		float duration=GameUtils.computeMoveDuration(pos1.x,pos1.y, pos2.x,pos2.y, 1300);
		duration=MathUtils.clamp(duration, 0.2f, 0.7f);
		return duration;
	}
}
