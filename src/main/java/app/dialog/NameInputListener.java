/*
 * Text-input listener for RedeemDialog that cleans the entered text and writes it into the
 * dialog's name label, posting that update to the render loop; cancelling changes nothing.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class NameInputListener implements Input.TextInputListener {
    public final RedeemDialog dialog;

    public NameInputListener(RedeemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void input(final String text) {

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                String name = "";
                if (text != null && text.length() != 0) {
                    // strip unwanted characters and cap the length at 15
                    name = text.replaceAll("[^a-zA-Z0-9]", "");
                    // Example: "Jo_hn 42!" becomes "John42"; a null or empty input leaves the
                    // label empty.
                    if (name.length() > 15) {
                        name = name.substring(0, 15);
                    }
                }
                dialog.views.nameLabel.setText(name);
            }
        });
    }

    @Override
    public void canceled() {
    }
}
