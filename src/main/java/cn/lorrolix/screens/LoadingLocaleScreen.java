package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

/**
 * Shown after a language change (LanguageOptionListener has set the new locale and dropped the
 * cached string bundles): it goes back to the map, whose screens are built anew, so every string
 * is read again in the chosen language.
 */
public class LoadingLocaleScreen extends VScreen {

    public boolean jumping = false;

    public LoadingLocaleScreen(VGame game) {
        super(game);
    }

    @Override
    public void initProperties() {
        jumping = false;
    }

    @Override
    public void afterRender(float delta) {
        super.afterRender(delta);
        if (!jumping) {
            jumping = true;
            game.goScreen(LevelScreen.class);
        }
    }

    @Override
    public void back() {
    }
}
