/*
 * Clears the element's falling flag, then tells the board's HUD that the element was removed, in
 * that order.
 */
package game.board.element;

public class ElementSettleAction implements Runnable {

    public final Element element;

    public ElementSettleAction(Element element){

        this.element=element;
    }

    @Override
    public void run() {
        element .falling=false;
        element .screen.hud.onElementRemoved(element);
    }
}
