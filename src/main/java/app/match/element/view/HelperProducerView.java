/*
 * Spine-animated view that loads the game/eleHelperProducer skeleton, loops idle1 on track 0 from
 * the setup pose, and keeps the skeleton centered on its element.
 */
package app.match.element.view;

import com.esotericsoftware.spine.Skeleton;

import framework.game.core.util.SkeletonLoader;
import game.board.element.Element;

public class HelperProducerView extends SpineActorView {

    public HelperProducerView(Element element){
        super(element);
    }

    @Override
    public Skeleton createSkeleton() {
        return SkeletonLoader.getInstance().load(new SkeletonLoader.SkeletonLoadParams("game/eleHelperProducer", 1));
    }

    @Override
    public void setupAnimation() {
        skeletonView.setToSetupPose();
        animationState.setAnimation(0, "idle1", true);
    }

    @Override
    public void updatePosition(){
        // Half the width and height are added to center the skeleton; for example x 100 with width
        // 76 gives 138.
        skeletonView.setX(element.getX() + element.getWidth()/2);
        skeletonView.setY(element.getY() + element.getHeight()/2);
    }
}
