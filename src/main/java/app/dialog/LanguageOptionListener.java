/*
 * Click handler for one language entry. It clears every item's selection in the owning dialog and
 * then marks only the clicked one. It stores the language code in the saved user info and clears
 * the localization cache. It then installs a locale built from that code and switches to
 * LoadingLocaleScreen to reload.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LoadingLocaleScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.common.LorroLix;

import app.user.GameUser;
import framework.util.SoundPlayer;
import game.dailyreward.PlayerData;

import java.util.Locale;

public class LanguageOptionListener extends ClickListener {

    public final LanguageDialog.LanguageItem option;

    public LanguageOptionListener(LanguageDialog.LanguageItem option) {
        super();
        this.option = option;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("sound.button.click");

        // Deselecting all items first keeps exactly one item selected, even when the
        // already-selected entry is clicked again.
        for (LanguageDialog.LanguageItem item : option.dialog.items) {
            item.selected = false;
            item.updateOkIcon();
        }
        option.selected = true;
        option.updateOkIcon();

        // 保存所选语言并重新加载本地化资源
        GameUser user = PlayerData.getInstance().loadUserInfo();
        user.language = option.language.code;
        PlayerData.getInstance().saveUserInfo(user);
        // Cleared before the locale switch so strings cached for the previous language are not
        // reused.
        LorroLix.localization.cache.clear();
        Locale defaultLocale = Locale.getDefault();
        // The default locale's country is kept, e.g. a default of en_US with code "fr" yields
        // fr_US.
        Locale newLocale = defaultLocale != null
                ? new Locale(option.language.code, defaultLocale.getCountry())
                : new Locale(option.language.code);
        LorroLix.localization.locale = newLocale;
        GameHolder.get().setScreen(LoadingLocaleScreen.class);
    }
}
