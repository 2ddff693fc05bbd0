/*
 * Turns the text typed into a text-input prompt into the autoplay dialog's level list and label.
 * Any cancel leaves both as they were.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the autoplay test levels typed as "3,7,9"; parts that are not numbers are skipped.
 */
public class TestLevelsInput implements Input.TextInputListener {
    public final AutoplayDialog dialog;

    public TestLevelsInput(AutoplayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void input(final String text) {
        // postRunnable moves the update onto the rendering thread, where the dialog's actors are
        // changed.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                List<Integer> levels = new ArrayList<Integer>();
                for (String part : text.split(",")) {
                    try {
                        // Parts are trimmed first: " 3, x ,9" gives [3, 9], and empty text gives
                        // an empty list.
                        levels.add(Integer.parseInt(part.trim()));
                    } catch (NumberFormatException e) {
                        // not a level number
                    }
                }
                dialog.levels = levels;
                dialog.widgets.levelsLabel.setText(dialog.formatLevels(levels));
            }
        });
    }

    @Override
    public void canceled() {
    }
}
