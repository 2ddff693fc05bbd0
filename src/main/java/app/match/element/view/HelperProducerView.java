package app.match.element.view;

import framework.game.core.util.SkeletonLoader;
import game.board.element.Element;

/**
 * Helper producer piece, drawn from the "game/eleHelperProducer" skeleton.
 */
public class HelperProducerView extends SpineActorView {

    public HelperProducerView(Element element){
        super(element);
    }

    @Override
    public f.c.a.j createSkeleton() {
        return SkeletonLoader.getInstance().load(new SkeletonLoader.SkeletonLoadParams("game/eleHelperProducer", 1));
    }

    @Override
    public void setupAnimation() {
        skeletonView.f();
        animationState.i(0, "idle1", true);
    }

    /**
     * o and p get the element's centre, not its corner. For example, an element at (100, 200)
     * sized 76 by 76 gives (138, 238).
     */
    @Override
    public void updatePosition(){
        skeletonView.o = element.getX() + element.getWidth()/2;
        skeletonView.p = element.getY() + element.getHeight()/2;
    }
}
