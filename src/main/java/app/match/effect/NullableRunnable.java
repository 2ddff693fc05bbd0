/*
 * Runs the wrapped Runnable when it is not null, and otherwise does nothing. The owner argument is
 * not stored.
 */
package app.match.effect;

public class NullableRunnable implements Runnable{
    public final Runnable action;
    public NullableRunnable(HiddenObjectsEffect owner, Runnable action){
        this.action = action;
    }

    @Override
    public void run() {
        if(action != null) action.run();
    }
}
