/*
 * Removes a road image like RemoveActorRunnable, but first maps the point to a road key point. It
 * does this with RoadBuilder.findRoadKey and the move flows stored under the element's key. The
 * image found at that key point is then removed; nothing happens when either lookup fails.
 */
package app.match.effect;

import app.board.layers.RoadLayer;
import app.element.barrier.MoveStepElement;
import app.level.parse.RoadBuilder;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RemoveTileRunnable implements Runnable{
	
	public final BossCollectStep owner;
	public final MoveStepElement element;
	public final GridPoint2 point;
	
	public RemoveTileRunnable(BossCollectStep owner, MoveStepElement e, GridPoint2 p){
		this.owner = owner;
		this.element = e;
		this.point = p;
	}

	@Override
	public void run() {
		RoadLayer board = owner.board2;
		String key = element.cellKey;
		GridPoint2 baseCoord = point;
		// findRoadKey is given a copy of the point rather than the stored instance.
		GridPoint2 headPoint = RoadBuilder.findRoadKey(new GridPoint2(baseCoord.x, baseCoord.y), board.pathGrid.moveFlowsByDirection.get(key));
		if(headPoint!=null){
			Actor containerActor = board.findImage(key, headPoint.x, headPoint.y);
			if(containerActor!=null){
				board.actors.removeValue(containerActor, false);
			}
		}
	}
}
