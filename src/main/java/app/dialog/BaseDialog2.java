/*
 * Base for dialogs whose hiding and showing are driven by events. Closing hides the gray backdrop
 * and sends a DialogHide event that carries a runnable. Showing makes the dialog transparent and
 * then sends DialogShow.
 */
package app.dialog;

import common.util.GameUtils;

import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseDialog2 extends BaseDialog {

    public boolean pauseGame;

    public BaseDialog2(boolean modal) {
        // The superclass always receives true; the constructor argument is only stored in
        // pauseGame.
        super(true);
        this.pauseGame = modal;
    }

    @Override
    public void closeThen(final Runnable callback) {
        if (grayBg != null) {
            grayBg.setVisible(false);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("r.runnable", new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.run();
                }
                remove();
            }
        });
        GameUtils.sendEventWithParams(this, "DialogHide", params);
    }

    @Override
    public void playShowAnimation() {
        setColor(Color.CLEAR);
        GameUtils.sendEvent(this, "DialogShow");
    }
}
