/*
 * Resets the spin dialog reached through the given result dialog when run, used as a close
 * follow-up.
 */
package app.dialog;

public class CloseDialogRunnable implements Runnable {

    public final SpinDialog.ResultDialog owner;

    public CloseDialogRunnable(SpinDialog.ResultDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.spinDialog.reset();
    }
}
