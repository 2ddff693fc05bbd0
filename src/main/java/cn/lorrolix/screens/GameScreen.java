/*
 * Runs a match-3 level, acting as the BoardHost that a BoardState model is built with.
 * setContextMap takes the level definition from the screen context. initScreenUIs then builds the
 * model and LevelController view from it, schedules the level start action and sets the background
 * for the level's pass condition. Pausing and resuming set a two-value state and stop and restart
 * the game music. When the screen is disposed, the MagicElement pool is cleared.
 */
package cn.lorrolix.screens;

import common.util.GameUtils;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.PassConditionType;

import app.level.parse.LevelResources;
import app.element.barrier.MagicElement;

import game.board.element.BoardHost;
import game.board.element.BoardState;
import game.board.element.HelpOpenTask;
import game.board.element.LevelController;
import game.board.element.LevelStartAction;
import game.dailyreward.PlayerData;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pools;
import com.fenvabex.common.LorroLix;

import app.util.CellUtil;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;

import java.util.Map;

public class GameScreen extends VScreen implements BoardHost {

    /**
     * Values held in state; eventPause and eventResume are the only shown methods that set them
     * after initProperties.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PAUSE = 1;
    /**
     * Key under which setContextMap looks for the LevelDataDefinition.
     */
    public static final String key_levelData = "levelData";

    /**
     * Remains null, and level remains 1, unless the context map contained key_levelData before
     * initScreenUIs built the model.
     */
    private LevelDataDefinition levelData;
    public int level = 1;

    public int state;

    public LevelController view;
    public BoardState model;

    public GameScreen(VGame game) {
        super(game);
    }

    @Override
    public void initProperties() {
        // Resets the state so a reused screen does not start paused.
        state = STATE_NORMAL;

        if (LorroLix.analysisSevice != null) {
            LorroLix.analysisSevice.logEvent(CellUtil.newBuilder("").append(level).toString());
        }
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/game_screen.xml");

        //初始化游戏模型
        model = new BoardState(this, levelData);
        //初始化游戏视图
        view = new LevelController(model, stage, getGame());

        //获取已通过关卡
        int passLevel = PlayerData.getInstance().getPassLevel();
        // For example, with passLevel 5, replaying level 3 gives true and level 6 gives false.
        model.isPaused = level <= passLevel;
        //进入关卡
        LevelController view = this.view;
        HelpOpenTask helpOpenTask = new HelpOpenTask(view);
        // Running the start action through a zero-delay stage action defers it to the stage's next
        // act instead of running it during setup.
        view.stage.addAction(Actions.sequence(Actions.delay(0f), Actions.run(new LevelStartAction(view, helpOpenTask))));

        initOthers();

        GameUtils.prepareScreen();

        checkEvent();
    }

    private void checkEvent() {
        // Defaults to false, so the page event is logged once and the stored flag then suppresses
        // it.
        boolean firstStart = GameUtils.getBoolean(PlayerData.getInstance().settings, "event_page_game", false);
        if (!firstStart) {
            if (LorroLix.analysisSevice != null) {
                LorroLix.analysisSevice.logPage("page_game");
            }
            GameUtils.setBoolean(PlayerData.getInstance().settings, "event_page_game", true, true);
        }
    }


    @Override
    public void setContextMap(Map<String, Object> contextMap) {
        if (contextMap == null) {
            return;
        }
        // A map without the key leaves levelData and level unchanged; a present key with a null
        // value would make getLevel throw.
        if (contextMap.containsKey(key_levelData)) {
            levelData = VUtil.getObjectValue(contextMap, key_levelData, null, LevelDataDefinition.class);
            level = levelData.getLevel();
        }
    }

    private void initOthers() {
        PassConditionType passConditionType = model.passCondition.getPassConditionType();
        // The background is chosen by the model's pass condition type, so initOthers must run
        // after the model is built.
        String image = LevelResources.backgroundImages.get(passConditionType);
        ((Image) $("gameBg")).setDrawable(AssetLoader.loadDrawable(image));

        Group bgGroup = (Group) $("bgGroup");
    }


    @Override
    public void initAudios() {
        SoundPlayer.playMusic("music.game.bg");
    }

    @Override
    public void dispose() {
        super.dispose();

        // Clears pooled MagicElement instances after the normal screen disposal.
        Pools.get(MagicElement.class).clear();
    }


    public int getLevel() {
        return level;
    }

    public LevelController getView() {
        return view;
    }

    @Override
    public void back() {
    }

    public void eventPause() {
        SoundPlayer.pauseMusic();
        // Music pauses on every call, but the state only moves from NORMAL to PAUSE. eventResume
        // starts the music again.
        if (state == STATE_NORMAL) {
            state = STATE_PAUSE;
        }
    }

    public void eventResume() {
        // Sets NORMAL whatever the previous state was, and restarts the background music by its
        // key.
        state = STATE_NORMAL;
        SoundPlayer.playMusic("music.game.bg");
    }

    public void eventGameOver(boolean victory) {

    }

}
