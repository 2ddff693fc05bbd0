package app.match.element.view;

import framework.game.core.util.SkeletonLoader;
import game.board.element.Element;

/**
 * Same piece, drawn from the "game/eleSame" skeleton.
 */
public class SameElementView extends SpineActorView{

    public SameElementView(Element element){
        super(element);
    }

    @Override
    public f.c.a.j createSkeleton() {
        return SkeletonLoader.getInstance().load(new SkeletonLoader.SkeletonLoadParams("game/eleSame", 1));
    }

    @Override
    public void setupAnimation() {
        skeletonView.f();
        animationState.i(0, "idle", true);
    }

    /**
     * o and p get the element's centre. For example, an element at (0, 0) sized 76 by 76 gives
     * (38, 38).
     */
    @Override
    public void updatePosition(){
        skeletonView.o = element.getX() + element.getWidth()/2;
        skeletonView.p = element.getY() + element.getHeight()/2;
    }
}
