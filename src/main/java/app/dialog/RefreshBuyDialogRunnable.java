/*
 * Slides a booster purchase dialog back into view when run, after the coin shop it opened has
 * closed.
 */
package app.dialog;

public class RefreshBuyDialogRunnable implements Runnable{
    public final BoosterBuyDialog dialog;
    public RefreshBuyDialogRunnable(BoosterBuyDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        dialog.slideInAndFade();
    }
}
