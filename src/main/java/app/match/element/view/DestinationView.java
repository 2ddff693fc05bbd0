/*
 * Shows a destination element as a looping idle spine animation on a skeleton loaded at scale 1,
 * placed at the centre of the element's bottom edge by the base class.
 */
package app.match.element.view;

import com.esotericsoftware.spine.Skeleton;

import game.board.element.Element;
import framework.game.core.util.SkeletonLoader;

public class DestinationView extends SpineActorView {

	public DestinationView(Element element) {
		super(element);
	}
	
	@Override
	public Skeleton createSkeleton(){
		return SkeletonLoader.getInstance().loadSkeleton(new SkeletonLoader.SkeletonLoadParams("game/eleDestination",1));
	}

	@Override
	public void setupAnimation() {
		skeletonView.setToSetupPose();
		animationState.setAnimation(0, "idle", true);
	}
}
