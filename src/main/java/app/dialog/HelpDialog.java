package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;

import framework.util.SoundPlayer;
import framework.util.UiLoader;

/**
 * Level help from ui/help/help_<level>.xml: pages "page1", "page2"... shown one at a time; "ok"
 * turns the page and closes after the last one.
 */
public class HelpDialog extends BaseDialog2 {

    /** Number of pages of the help last built. */
    public static int pageCount;
    public int level;
    public int page;

    public HelpDialog(int level) {
        super(true);
        this.level = level;
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/help/help_" + level + ".xml");
    }

    @Override
    public void initUI() {
        pageCount = 0;
        while (findActor("page" + (pageCount + 1)) != null) {
            pageCount++;
        }
        page = 1;
        showPage();
    }

    public void showPage() {
        for (int i = 1; i <= pageCount; i++) {
            findActor("page" + i).setVisible(i == page);
        }
    }

    @Override
    public void addListeners() {
        Actor ok = findActor("ok");
        addClickListener(ok, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                if (page < pageCount) {
                    page++;
                    showPage();
                } else {
                    closeThen(onCloseAction);
                }
            }
        });
    }
}
