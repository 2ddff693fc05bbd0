/*
 * Marks a daily challenge dialog as claimed by setting its claimed flag when run.
 */
package app.dialog;

public class FlagSetRunnable implements Runnable{
    public final DailyChallengeDialog dialog;
    public FlagSetRunnable(DailyChallengeDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        dialog.claimed = true;
    }
}
