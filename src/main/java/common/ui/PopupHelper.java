/*
 * Wraps a message so it can be shown later as a warning toast on a chosen stage.
 */
package common.ui;

import app.coin.fly.Toast;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Short message popups shown over the current stage.
 */
public class PopupHelper {

    public static MessagePopup messagePopup(String message) {
        return new MessagePopup(message);
    }

    public static class MessagePopup {
        public final String message;

        public MessagePopup(String message) {
            this.message = message;
        }

        public void showIn(Stage stage) {
            // With a null stage nothing is shown and no toast is created.
            if (stage != null) {
                new Toast().setMessage(message).showWarning(stage);
            }
        }
    }
}
