/*
 * When run, clears falling on the target, the second constructor argument; the first argument is
 * not stored.
 */
package game.board.element;

public class ElementStopFallOnTargetAction implements Runnable {

    public final Element element;

    public ElementStopFallOnTargetAction(Element from,Element target){
        this.element=target;
    }

    @Override
    public void run() {
        element.falling=false;
    }
}
