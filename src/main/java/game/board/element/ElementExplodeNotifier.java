/*
 * Callback run when a goal flight ends; it adds exactly one to the collected count on the top
 * panel of the host element's board.
 */
package game.board.element;

public class ElementExplodeNotifier implements Runnable {
    public final ElementAnimationHost host;

    public ElementExplodeNotifier(ElementAnimationHost host){
        this.host=host;
    }
    @Override
    public void run() {
        host.element.screen.screen.topPanel.addCollected(1); // 更新目标进度
    }
}
