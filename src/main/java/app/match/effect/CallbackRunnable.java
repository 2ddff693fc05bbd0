/*
 * Holds a callback and its params so completion can run later as a Runnable. The owner argument is
 * accepted but not stored.
 */
package app.match.effect;

import support.gdx.core.listener.ActionListener;

import java.util.Map;

public class CallbackRunnable implements Runnable {

    public final ActionListener callback;
    public final Map params;

    public CallbackRunnable(HiddenObjectsEffect owner, ActionListener callback, Map params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        callback.onComplete(params);
    }
}
