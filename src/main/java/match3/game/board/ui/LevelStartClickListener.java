/*
 * Handles the level-start button only when GameConfig.autoplayEnabled is set, by opening an
 * AutoplayDialog for the shown level. When the dialog closes, it reads the start and end levels,
 * switches AutoPlayManager on with repeat, and decides between two paths. One path restarts the
 * current board in place; the other builds a new test run and switches to GameScreen with its
 * first level. With autoplay disabled, a click only plays the sound.
 */
package match3.game.board.ui;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.autoplay.AutoPlayManager;
import app.dialog.AutoplayDialog;
import common.GameConfig;
import framework.util.SoundPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//闯关开始
public class LevelStartClickListener extends ClickListener {
    public final LevelProgressView progressView;

    public LevelStartClickListener(LevelProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("sound.button.click");
        if (GameConfig.autoplayEnabled) { //打开自动闯关
            final AutoplayDialog autoplay = new AutoplayDialog(progressView.levelData.getLevel());
            autoplay.showOn(progressView.game.stage);
            autoplay.onClose = new Runnable() {
                @Override
                public void run() {
                    int startLevel = autoplay.initialLevel;
                    // Each field falls back to the dialog's initialLevel when it is null or not a
                    // number. A parse failure prints the stack trace and keeps the fallback.
                    if (autoplay.startField.text != null) {
                        try {
                            startLevel = Integer.parseInt(autoplay.startField.text);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    int endLevel = autoplay.initialLevel;
                    if (autoplay.endField.text != null) {
                        try {
                            endLevel = Integer.parseInt(autoplay.endField.text);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    List<Integer> levels = autoplay.levels;
                    boolean beginTestLevel = true;
                    AutoPlayManager.enabled = true;
                    AutoPlayManager.repeat = true;
                    // The in-place path is taken only when no levels were picked, no earlier level
                    // list exists, and either both bounds equal the current level or the start
                    // matches the earlier run's start with an end at least as far. For example,
                    // with the board on level 12, start 12 and end 12 restart level 12 without
                    // changing screens.
                    if (levels == null || levels.size() == 0) {
                        List<Integer> lastLevels = AutoPlayManager.levelList;
                        if (lastLevels == null || lastLevels.size() == 0) {
                            int level = progressView.gameState.level;
                            if (startLevel == level && endLevel == level
                                    || startLevel == AutoPlayManager.startLevel && endLevel >= AutoPlayManager.endLevel) {
                                beginTestLevel = false;
                            }
                        }
                    }

                    // Stores the new range and level list, rebuilds testLevels and opens its first
                    // entry. This assumes initTestLevels leaves at least one level, since get(0)
                    // is read straight away.
                    if (beginTestLevel) {
                        AutoPlayManager.startLevel = startLevel;
                        AutoPlayManager.endLevel = endLevel;
                        AutoPlayManager.levelList = levels;
                        AutoPlayManager.initTestLevels();
                        AutoPlayManager.logState();
                        LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(AutoPlayManager.testLevels.get(0).intValue());
                        Map<String, Object> args = new HashMap<String, Object>();
                        args.put("levelData", levelData);
                        GameHolder.get().goScreen(GameScreen.class, args);
                    } else {
                        AutoPlayManager.startLevel = startLevel;
                        AutoPlayManager.endLevel = endLevel;
                        AutoPlayManager.initTestLevels();
                        AutoPlayManager.logState();
                        progressView.game.passView.startLevel();
                    }

                }
            };
        }

    }
}
