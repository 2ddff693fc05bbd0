/*
 * Deferred removal of the road image stored under a move-step element's key at a given grid point,
 * taken from a BossCollectStep's road layer. Nothing happens when no image is found there.
 */
package app.match.effect;

import app.board.layers.RoadLayer;
import app.element.barrier.MoveStepElement;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RemoveActorRunnable implements Runnable{
	
	public final BossCollectStep owner;
	public final MoveStepElement element;
	public final GridPoint2 point;
	
	public RemoveActorRunnable(BossCollectStep owner, MoveStepElement e, GridPoint2 p){
		this.owner = owner;
		this.element = e;
		this.point = p;
	}

	@Override
	public void run() {
		RoadLayer board = owner.board2;
		String key = element.cellKey;
		GridPoint2 basePoint = point;
		int baseX = basePoint.x;
		int baseY = basePoint.y;
		//visual destroy
		Actor containerActor = board.findImage(key, baseX, baseY);
		if(containerActor!=null){
			// With identity false, Array.removeValue compares with equals and removes only the
			// first matching entry.
			board.actors.removeValue(containerActor, false);
		}
	}
}
