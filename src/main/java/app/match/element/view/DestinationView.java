package app.match.element.view;

import game.board.element.Element;
import framework.game.core.util.SkeletonLoader;

public class DestinationView extends SpineActorView {

	public DestinationView(Element element) {
		super(element);
	}
	
	@Override
	public f.c.a.j createSkeleton(){
		// Loaded with an explicit scale of 1, like BossView.
		return SkeletonLoader.getInstance().loadSkeleton(new SkeletonLoader.SkeletonLoadParams("game/eleDestination",1));
	}

	@Override
	public void setupAnimation() {
		skeletonView.f();
		animationState.i(0, "idle", true);
	}
}
