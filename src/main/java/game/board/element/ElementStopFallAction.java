/*
 * When run, clears the element's falling flag without notifying the HUD, unlike the settle action.
 */
package game.board.element;

public class ElementStopFallAction implements Runnable {

    public final Element element;

    public ElementStopFallAction(Element element){
        this.element=element;
    }

    @Override
    public void run() {
        element .falling=false;
    }
}
