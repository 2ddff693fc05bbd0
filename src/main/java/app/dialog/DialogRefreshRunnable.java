package app.dialog;

/**
 * Slides the heart dialog back in once the coin dialog that covered it closes.
 */
public class DialogRefreshRunnable implements Runnable {
    public final BuyHeartDialog dialog;

    public DialogRefreshRunnable(BuyHeartDialog buyHeartDialog) {
        this.dialog = buyHeartDialog;
    }

    @Override
    public void run() {
        dialog.slideInAndFade();
    }
}
