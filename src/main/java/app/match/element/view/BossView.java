/*
 * Shows a boss element as a looping idle spine animation on a skeleton loaded at scale 1.
 */
package app.match.element.view;

import com.esotericsoftware.spine.Skeleton;

import game.board.element.Element;
import framework.game.core.util.SkeletonLoader;

public class BossView extends SpineActorView {

	public BossView(Element element) {
		super(element);
	}
	
	@Override
	public Skeleton createSkeleton(){
		return SkeletonLoader.getInstance().loadSkeleton(new SkeletonLoader.SkeletonLoadParams("game/eleBoss",1));
	}

	@Override
	public void setupAnimation() {
		skeletonView.setToSetupPose();
		animationState.setAnimation(0, "idle", true);
		
		// The flips are cleared after the animation is set, so drawTexture applies the element's
		// scale unmirrored.
		flipX = false;
		flipY = false;
	}
}
