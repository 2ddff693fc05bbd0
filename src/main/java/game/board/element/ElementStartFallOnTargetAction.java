/*
 * When run, sets falling to true on the target, the second constructor argument; the first
 * argument is not stored.
 */
package game.board.element;

public class ElementStartFallOnTargetAction implements Runnable {

    public final Element element;

    public ElementStartFallOnTargetAction(Element from,Element target){
        this.element=target;
    }

    @Override
    public void run() {
        element.falling=true;
    }
}
