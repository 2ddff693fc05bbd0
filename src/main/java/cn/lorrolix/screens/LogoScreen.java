package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

/**
 * The first screen: it shows the logo for DURATION, marks the run as a new start (read by
 * MenuScreen and LevelScreen) and goes on to the menu.
 */
public class LogoScreen extends VScreen {

    /**
     * Display time in milliseconds.
     */
    public static long DURATION = 1000L;

    public boolean jumping = false;
    public float time = 0;

    public LogoScreen(VGame game) {
        super(game);
    }

    @Override
    public void initProperties() {
        jumping = false;
        time = 0;
        game.putData("newStart", true);
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/logo_screen.xml");
    }

    @Override
    public void afterRender(float delta) {
        super.afterRender(delta);
        time += delta * 1000;
        if (!jumping && time >= DURATION) {
            jumping = true;
            game.goScreen(MenuScreen.class);
        }
    }

    @Override
    public void back() {
    }
}
