/*
 * Renders a linked multi-cell element with the clear bomb skeleton. Only the main cell draws, so
 * the shared animation shows once and not once per cell.
 */
package app.match.element.view;

import com.esotericsoftware.spine.Skeleton;

import com.badlogic.gdx.graphics.g2d.Batch;

import game.board.element.Element;
import app.element.barrier.LinkedElement2;
import framework.game.core.util.SkeletonLoader;

public class ClearBombView extends SpineActorView {
	public LinkedElement2 clearBombElement;
	public ClearBombView(Element element) {
		super(element);
		clearBombElement = (LinkedElement2)element;
	}

	@Override
	public void drawElement(Batch batch, float parentAlpha) {
		if(clearBombElement.isMainCell){
			super.drawElement(batch, parentAlpha);
		}
	}
	
	@Override
	public Skeleton createSkeleton(){
		return SkeletonLoader.getInstance().loadSkeleton(new SkeletonLoader.SkeletonLoadParams("game/eleClearBomb"));
	}

	@Override
	public void setupAnimation() {
		skeletonView.setToSetupPose();
		animationState.setAnimation(0, "idle", true);
	}
	
	@Override
	public void updatePosition(){
		// Shifts the skeleton one 76-unit cell right and up from the element's corner, instead of
		// the base class's horizontal centring.
		skeletonView.setX(element.getX()+76);
		skeletonView.setY(element.getY()+76);		
	}

}
