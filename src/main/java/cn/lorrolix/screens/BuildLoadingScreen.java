/*
 * Shows a loading screen while the asset manager loads resources, with a progress bar, a
 * percentage label and one randomly chosen help image. afterRender adds up elapsed time each frame
 * and, once the phase loader is finished and at least DURATION milliseconds have passed, marks the
 * target screen's phase as loaded and calls out() once. out() fades the screen, switches the game
 * to loadScreen, unloads the previous resources and hides the previous screen when the fade ends.
 * initProperties resets the timer and the jumping flag before each use.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VLoadingScreen;

import app.ui.LoadingScreenViews;

import board.element.input.ElementFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.utils.PhaseResourceLoader;

import framework.util.AssetLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 建造加载界面
 */
public class BuildLoadingScreen extends VLoadingScreen {
    /**
     * Minimum time in milliseconds the loading screen stays up, even when loading finishes sooner.
     */
    public static long DURATION = 1000l;
    public LoadingScreenViews ui = new LoadingScreenViews();

    /**
     * Set once the switch to loadScreen has started, so that out() is not called again on later
     * frames.
     */
    public boolean jumping = false;
    public float time = 0f;
    public String loadingString;
    /**
     * Help image paths paired with an integer, passed together to ElementFactory.randomElementName
     * to choose the image shown; help17 to help19 have 50 and the others 10.
     */
    public Map<String, Integer> imageMap;

    public BuildLoadingScreen(VGame game) {
        super(game);
        imageMap = new HashMap<>();
        imageMap.put("help/help1", 10);
        imageMap.put("help/help2", 10);
        imageMap.put("help/help3", 10);
        imageMap.put("help/help4", 10);
        imageMap.put("help/help5", 10);
        imageMap.put("help/help6", 10);
        imageMap.put("help/help7", 10);
        imageMap.put("help/help8", 10);
        imageMap.put("help/help9", 10);
        imageMap.put("help/help10", 10);
        imageMap.put("help/help11", 10);
        imageMap.put("help/help12", 10);
        imageMap.put("help/help13", 10);
        imageMap.put("help/help14", 10);
        imageMap.put("help/help15", 10);
        imageMap.put("help/help16", 10);
        imageMap.put("help/help17", 50);
        imageMap.put("help/help18", 50);
        imageMap.put("help/help19", 50);
    }

    @Override
    public void afterRender(float delta) {
        // delta is in seconds and time is in milliseconds, so a 0.016 s frame adds 16.
        time += delta * 1000;
        float progress = LorroLix.resourceLoader.assetManager.getProgress();
        ui.progressBar.setProgress(progress);
        // The cast truncates the percentage, so a progress of 0.456 shows as 45%.
        ui.loadingLabel.setText(loadingString+" ... " + (int) (progress * 100) + "%");
        if (PhaseResourceLoader.getInstance().isFinished() && !jumping) {
            if (time >= DURATION && loadScreen != null) {
                // The phase is recorded under loadScreen's fully qualified class name.
                PhaseResourceLoader.getInstance().markPhaseLoaded(loadScreen.getClass().getName());
                jumping = true;
                out();
            }
        }
    }

    @Override
    public void initProperties() {
        // Both values must be reset, or a reused screen would start with jumping already true and
        // never switch again.
        jumping = false;
        time = 0;
        loadingString = LorroLix.localization.getString("vstring/label_loading");
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/phase_loading_screen.xml");
        ui.bindViews(stage.getRoot());

        ui.loadingGroup.setVisible(false);
        // The group starts hidden at alpha 0 and then fades in over 0.2 s, so it never appears at
        // full opacity for a frame before the fade.
        ui.loadingGroup.addAction(Actions.sequence(Actions.alpha(0),Actions.visible(true),Actions.alpha(1,0.2f)));
        // Clearing the root color makes the whole stage transparent, so the stage action below
        // fades it in over 0.2 s.
        stage.getRoot().setColor(Color.CLEAR);
        stage.addAction(Actions.sequence(Actions.alpha(1,0.2f)));

        Image image = AssetLoader.loadImage(ElementFactory.randomElementName(imageMap));
        ui.loadingImageGroup.addActor(image);
        AssetLoader.centerOnScreen(image);
    }

    public void out() {
        ui.loadingGroup.addAction(Actions.alpha(0,0.2f));
        // The second argument is false here; the previous screen is hidden only after the stage
        // fade-out finishes.
        game.setScreen(loadScreen, false);
        game.unloadPrevResources();
        stage.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.run(new Runnable() {
            @Override
            public void run() {
                game.hidePrevScreen();
            }
        })));
    }


    @Override
    public void setInputProcessor() {
        // A null processor means no input is handled while loading.
        Gdx.input.setInputProcessor(null);
    }
}
