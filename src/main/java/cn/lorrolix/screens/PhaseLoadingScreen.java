/*
 * Shows a transition screen while resources for loadScreen load: it places an image chosen from
 * imageMap and a background chosen from bgImageMap, disables input, and updates a progress bar and
 * percent label each frame from the resource loader. Once PhaseResourceLoader's d() returns true
 * and at least DURATION milliseconds have passed, afterRender calls e() for loadScreen's class and
 * out() switches to loadScreen. out() unloads the previous resources and fades this stage out
 * before hiding the previous screen.
 */
package cn.lorrolix.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VLoadingScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.utils.PhaseResourceLoader;

import board.element.input.ElementFactory;

import framework.util.AssetLoader;

import java.util.HashMap;
import java.util.Map;

public class PhaseLoadingScreen extends VLoadingScreen {

    /**
     * Minimum display time in milliseconds; afterRender adds delta times 1000 each frame, so at
     * about 16.7 ms per frame roughly 60 frames pass before the switch.
     */
    public static long DURATION = 1000L;
    public app.ui.LoadingScreenViews ui = new app.ui.LoadingScreenViews();

    public String loadingString;
    public boolean jumping = false;
    public float time = 0;

    /**
     * Names to pick from, each with an integer passed along to ElementFactory.randomElementName.
     */
    public Map<String,Integer> imageMap;
    public Map<String, Integer> bgImageMap;

    public PhaseLoadingScreen(VGame game) {
        super(game);
        imageMap = new HashMap<String, Integer>();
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
        imageMap.put("help/help17", 5);
        imageMap.put("help/help18", 5);
        imageMap.put("help/help19", 5);
        bgImageMap = new HashMap<String, Integer>();
        bgImageMap.put("help/transitionsBg",10);
        bgImageMap.put("help/transitionsBg2",10);
        bgImageMap.put("help/transitionsBg3",10);
        bgImageMap.put("help/transitionsBg4",10);
        bgImageMap.put("help/transitionsBg5",10);
    }

    @Override
    public void initProperties() {
        // Resetting the timer and jump flag lets a reused screen wait the full duration and switch
        // again.
        jumping = false;
        time = 0;
        loadingString = LorroLix.localization.d("vstring/label_loading");
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/phase_loading_screen.xml");
        ui.bindViews(stage.getRoot());

        ui.loadingGroup.setVisible(false);
        // The group is hidden, set to alpha 0, made visible and then faded to 1 over 0.2 s, so it
        // never shows at full alpha for one frame.
        ui.loadingGroup.addAction(sequence(alpha(0), visible(true), alpha(1.0f, 0.2f)));
        // The root starts fully transparent and the stage fades in over 0.2 s.
        stage.getRoot().setColor(Color.CLEAR);
        stage.addAction(sequence(alpha(1.0f, 0.2f)));

        Image loadingImage = AssetLoader.createImage(ElementFactory.randomElementName(imageMap));
        ui.loadingImageGroup.addActor(loadingImage);
        AssetLoader.scaleToFit(loadingImage);

        String bgImageName = ElementFactory.randomElementName(bgImageMap);
        ui.backgroundImage.setDrawable(AssetLoader.getDrawable(bgImageName));
    }

    @Override
    public void setInputProcessor() {
        // A null input processor means no touches or keys reach anything while loading.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void afterRender(float delta) {
        time += delta * 1000;
        float progress = LorroLix.resourceLoader.a_4.getProgress();
        ui.progressBar.setProgress(progress);
        // The percent is truncated, so a progress of 0.376 shows 37% and 0.999 shows 99%.
        ui.loadingLabel.setText(loadingString + " ... " + (int) (progress * 100) + "%");

        if (PhaseResourceLoader.a().d()) {
            if (!jumping) {
                // A null loadScreen keeps the screen waiting; jumping makes out() run only once.
                if (time >= DURATION && loadScreen != null) {
                    PhaseResourceLoader.a().e(loadScreen.getClass().getName());
                    jumping = true;
                    out();
                }
            }
        }
    }

    public void out() {
        ui.loadingGroup.addAction(alpha(0, 0.2f));
        // The target screen is set first so that this stage can keep fading while it runs;
        // hidePrevScreen waits until the 0.2 s fade has finished.
        game.setScreen(loadScreen, false);

        game.unloadPrevResources();

        stage.addAction(sequence(alpha(0f, 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                game.hidePrevScreen();
            }
        })));
    }
}
