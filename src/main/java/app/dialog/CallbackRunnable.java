/*
 * A deferred action that, when run, starts the slide-in-and-fade of the given supply dialog.
 */
package app.dialog;

public class CallbackRunnable implements Runnable {
    public final SupplyDialog dialog;

    public CallbackRunnable(SupplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.slideInAndFade();
    }
}
