/*
 * Spine-animated view for a goal element: it loads the game/eleGoal skeleton, and on setup resets
 * to the setup pose, loops idle on track 0 and clears both flip flags.
 */
package app.match.element.view;

import com.esotericsoftware.spine.Skeleton;

import framework.game.core.util.SkeletonLoader;
import game.board.element.Element;

public class GoalElementView extends SpineActorView {

    public GoalElementView(Element element) {
        super(element);
    }

    @Override
    public Skeleton createSkeleton() {
        return SkeletonLoader.getInstance().load(new SkeletonLoader.SkeletonLoadParams("game/eleGoal", 1));
    }

    @Override
    public void setupAnimation() {
        skeletonView.setToSetupPose();
        animationState.setAnimation(0, "idle", true);

        flipX = false;
        flipY = false;
    }

}
