/*
 * Spine-animated view that loads the game/eleSame skeleton, loops idle on track 0 from the setup
 * pose, and keeps the skeleton centered on its element.
 */
package app.match.element.view;

import com.esotericsoftware.spine.Skeleton;

import framework.game.core.util.SkeletonLoader;
import game.board.element.Element;

public class SameElementView extends SpineActorView{

    public SameElementView(Element element){
        super(element);
    }

    @Override
    public Skeleton createSkeleton() {
        return SkeletonLoader.getInstance().load(new SkeletonLoader.SkeletonLoadParams("game/eleSame", 1));
    }

    @Override
    public void setupAnimation() {
        skeletonView.setToSetupPose();
        animationState.setAnimation(0, "idle", true);
    }

    @Override
    public void updatePosition(){
        // Half the width and height are added so the skeleton sits at the element's center rather
        // than its corner.
        skeletonView.setX(element.getX() + element.getWidth()/2);
        skeletonView.setY(element.getY() + element.getHeight()/2);
    }
}
