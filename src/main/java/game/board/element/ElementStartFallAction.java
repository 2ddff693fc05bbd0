/*
 * When run, sets the falling flag of the element given to the constructor to true.
 */
package game.board.element;

public class ElementStartFallAction implements Runnable {

    public final Element element;

    public ElementStartFallAction(Element element){
        this.element=element;
    }

    @Override
    public void run() {
        element.falling=true;
    }
}
