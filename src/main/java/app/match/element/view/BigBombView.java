/*
 * Renders a linked multi-cell element with the big bomb skeleton. Only the main cell draws, so the
 * shared animation appears once and not once per cell.
 */
package app.match.element.view;

import com.esotericsoftware.spine.Skeleton;

import com.badlogic.gdx.graphics.g2d.Batch;

import game.board.element.Element;
import app.element.barrier.LinkedElement;
import framework.game.core.util.SkeletonLoader;

public class BigBombView extends SpineActorView {
	public LinkedElement bigBombElement;
	public BigBombView(Element element) {
		super(element);
		bigBombElement = (LinkedElement)element;
	}

	@Override
	public void drawElement(Batch batch, float parentAlpha) {
		if(bigBombElement.isMainCell){
			super.drawElement(batch, parentAlpha);
		}
	}
	
	@Override
	public Skeleton createSkeleton(){
		return SkeletonLoader.getInstance().loadSkeleton(new SkeletonLoader.SkeletonLoadParams("game/eleBigBomb"));
	}

	@Override
	public void setupAnimation() {
		skeletonView.setToSetupPose();
		animationState.setAnimation(0, "idle", true);
	}
	
	@Override
	public void updatePosition(){
		// Shifts the skeleton by one 76-unit cell on both axes, instead of the base class's
		// placement at the centre of the bottom edge.
		skeletonView.setX(element.getX()+76);
		skeletonView.setY(element.getY()+76);		
	}

}
