/*
 * Runs the wrapped callback only when it is non-null; the element argument is not kept.
 */
package game.board.element;

public class NullSafeRunnable implements Runnable {

    public final Runnable onFinish;

    public NullSafeRunnable(Element element, Runnable onFinish){
        this.onFinish=onFinish;
    }

    @Override
    public void run() {
        if(onFinish!=null)
            onFinish.run();
    }
}
