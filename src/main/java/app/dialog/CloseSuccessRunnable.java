package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Last step of the success show: "next" appears, so the player can leave without opening a chest.
 */
public class CloseSuccessRunnable implements Runnable {

    public final SuccessDialog dialog;

    public CloseSuccessRunnable(SuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.ui.next.getColor().a = 0;
        dialog.ui.next.setVisible(true);
        dialog.ui.next.addAction(Actions.alpha(1, 0.2f));
    }
}
