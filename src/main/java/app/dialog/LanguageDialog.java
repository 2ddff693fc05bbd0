/*
 * Language picker. prepare2 loads the shared list of available languages and works out the current
 * choice. initUI then lays out one LanguageItem per language in a two-column grid and marks the
 * item whose code matches, so it depends on prepare2 having set languages and items first. Each
 * item is a group loaded from the languageItem layout, with a flag, a name and a check mark that
 * shows only when the item is selected.
 */
package app.dialog;

import app.ui.GroupPanel;
import app.ui.LabelImagePairPanel;
import framework.model.LanguageInfo;
import framework.util.AssetLoader;
import framework.util.LanguageLoader;
import framework.util.UiLoader;
import game.dailyreward.PlayerData;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.common.LorroLix;

import java.util.ArrayList;
import java.util.List;

public class LanguageDialog extends BaseDialog2 {
    public List<LanguageInfo> languages;

    public GroupPanel widgets = new GroupPanel();

    public List<LanguageItem> items;

    public String selectedLanguage;

    public LanguageDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.loadDialog(this, "ui/dialog/select_language_dialog.xml");
    }

    @Override
    public void initUI() {
        widgets.contentGroup = (Group) findActor("contentGroup");
        ImageButton closeButton = (ImageButton) findActor("close");

        // Items go left then right, with each row 70 lower. For example, index 3 is in column 3 %
        // 2 = 1 and row 3 / 2 = 1, so it sits at x = 30 + 260 = 290 and y = 470 - 70 = 400.
        int marginX = 30, marginY = 470, xSpace = 260, ySpace = 70;
        for (int i = 0; i < languages.size(); i++) {
            LanguageInfo language = languages.get(i);
            boolean selected = false;
            if (language.code.equals(selectedLanguage)) {
                selected = true;
            }
            LanguageItem item = new LanguageItem(language, selected);
            item.setPosition(marginX + i % 2 * xSpace, marginY - i / 2 * ySpace);
            widgets.contentGroup.addActor(item);
            items.add(item);
        }
    }

    @Override
    public void prepare2() {
        LanguageLoader loader;
        // The loader is created and filled from languages.xml only once, under a class lock, so
        // concurrent callers share one instance.
        synchronized (LanguageLoader.class) {
            if (LanguageLoader.instance == null) {
                LanguageLoader newLoader = new LanguageLoader();
                LanguageLoader.instance = newLoader;
                newLoader.languages = newLoader.loadLanguages("languages.xml");
            }
            loader = LanguageLoader.instance;
        }
        languages = loader.languages;
        items = new ArrayList<>();

        //get selected language
        selectedLanguage = PlayerData.getInstance().loadUserInfo().language;
        // A null or empty saved choice falls back to the language reported by the localization
        // service.
        if (selectedLanguage == null || selectedLanguage.length() == 0) {
            selectedLanguage = LorroLix.localization.c().getLanguage();
        }
    }

    public class LanguageItem extends Group {
        public LanguageInfo language;
        public boolean selected;
        public LanguageDialog dialog = LanguageDialog.this;

        public LabelImagePairPanel widgets = new LabelImagePairPanel();

        public LanguageItem(LanguageInfo language, boolean selected) {
            this.language = language;
            this.selected = selected;
            UiLoader.loadGroup(this, "languageItem");
            widgets.label = (Label) findActor("label");
            widgets.image = (Image) findActor("img");
            widgets.ok = (Image) findActor("ok");

            widgets.image.setDrawable(AssetLoader.loadDrawable(this.language.imageName));
            widgets.label.setText(this.language.name);

            updateOkIcon();
            // Selection handling is delegated to LanguageOptionListener, which receives this item.
            addListener(new LanguageOptionListener(this));
        }

        /**
         * This only reflects selected on screen; after changing the flag, callers must call it
         * again.
         */
        public final void updateOkIcon() {
            if (selected) {
                widgets.ok.setVisible(true);
            } else {
                widgets.ok.setVisible(false);
            }
        }
    }

}
