package app.dialog;

import app.ui2.LabeledButton;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import common.util.GameUtils;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.dailyreward.DailyChallengeManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Daily challenge: 5 random levels a day ("level1".."level5"), the flyer stands on the next one.
 * Two wins give the first rewards, five wins the second ones; then the challenge can be refreshed
 * while the day's count allows, else the time left until midnight shows.
 */
public class DailyChallengeDialog extends BaseDialog2 {

    public boolean autoMove;
    public boolean claimed;
    /** Set once the flyer stands still; levels can be started only then. */
    public boolean refreshFlag;
    public boolean finished;
    public Label timeLabel;
    public Actor flyer;
    public Widgets widgets = new Widgets();
    public List<Integer> levels = new ArrayList<Integer>();
    public int finishedCount;

    public DailyChallengeDialog(boolean autoMove) {
        super(true);
        this.autoMove = autoMove;
    }

    @Override
    public void prepare2() {
        DailyChallengeManager manager = DailyChallengeManager.getInstance();
        String today = manager.dateFormat.format(new Date());
        // A new day starts a new set of levels with no wins and no refreshes yet.
        if (!today.equals(manager.settings.getString("dailyChallengeDate", ""))) {
            GameUtils.putString(manager.settings, "dailyChallengeDate", today, true);
            GameUtils.putInteger(manager.settings, "dailyChallengeFinishedCount", 0, true);
            GameUtils.putInteger(manager.settings, "dailyChallengeTimes", 0, true);
            GameUtils.putString(manager.settings, "dailyChallengeLevels", "", true);
        }
        loadLevels();
    }

    /** Reads today's levels, picking and storing new ones when there are none. */
    public void loadLevels() {
        DailyChallengeManager manager = DailyChallengeManager.getInstance();
        String saved = manager.settings.getString("dailyChallengeLevels", "");
        levels.clear();
        if (saved.length() == 0) {
            levels.addAll(manager.pickRandomLevels());
            GameUtils.putString(manager.settings, "dailyChallengeLevels", manager.joinNumbers(levels), true);
        } else {
            for (String level : saved.split(",")) {
                levels.add(Integer.parseInt(level));
            }
        }
        finishedCount = manager.getDailyChallengeFinishedCount();
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/daily_challenge_dialog.xml");
    }

    @Override
    public void initUI() {
        timeLabel = findActor("timeLabel");
        flyer = findActor("flyer");
        widgets.level3Effect = findActor("level3Effect");
        widgets.doneIcon = findActor("doneIcon");
        widgets.startButton = findActor("start");
        widgets.limitTip = findActor("limitTip");
        for (int i = 1; i <= 5; i++) {
            findActor("level" + i).addListener(new ItemClickListener(this, i));
        }
        showState();
        // The time left is counted down once a second.
        addAction(Actions.forever(Actions.sequence(Actions.run(new RefreshTask(this)), Actions.delay(1))));
    }

    /** Shows the start button while levels are left, else the done icon and the limit tip. */
    public void showState() {
        boolean done = finishedCount >= 5;
        boolean limit = DailyChallengeManager.getInstance().getDailyChallengeTimes() >= DailyChallengeManager.slotCount;
        widgets.level3Effect.setVisible(finishedCount < 2);
        widgets.doneIcon.setVisible(done);
        timeLabel.setVisible(done);
        widgets.limitTip.setVisible(done && limit);
        widgets.startButton.setVisible(!done);
    }

    @Override
    public void onBuilt() {
        // After a win the flyer walks from the level just won to the next one.
        if (autoMove && finishedCount == 2) {
            placeFlyer(2);
            new OpenPanelRunnable(this).run();
        } else if (autoMove && finishedCount >= 5) {
            placeFlyer(5);
            new OpenSecondPanelRunnable(this).run();
        } else if (autoMove && finishedCount > 0) {
            placeFlyer(finishedCount);
            Vector2 to = nodePosition(finishedCount + 1);
            flyer.addAction(Actions.sequence(
                    Actions.moveTo(to.x - flyer.getWidth() / 2, to.y, 1),
                    Actions.run(new FlagSetRunnable2(this))));
        } else {
            placeFlyer(Math.min(finishedCount + 1, 5));
            refreshFlag = true;
        }
    }

    @Override
    public void addListeners() {
        addClickListener(widgets.startButton, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                selectItem(DailyChallengeDialog.this, finishedCount + 1);
            }
        });
    }

    /** Bottom centre of node "level"+index in this dialog's coordinates. */
    public Vector2 nodePosition(int index) {
        Actor node = findActor("level" + index);
        return node.localToAscendantCoordinates(this, new Vector2(node.getWidth() / 2, 0));
    }

    public void placeFlyer(int index) {
        Vector2 at = nodePosition(index);
        flyer.setPosition(at.x - flyer.getWidth() / 2, at.y);
    }

    public void refresh() {
        timeLabel.setText(DailyChallengeManager.getInstance().getTimeLeftText());
        // After the challenge was refreshed the new levels start from the first one.
        if (finished) {
            finished = false;
            GameUtils.putString(DailyChallengeManager.getInstance().settings, "dailyChallengeLevels", "", true);
            loadLevels();
            showState();
            placeFlyer(Math.min(finishedCount + 1, 5));
            refreshFlag = true;
        }
    }

    /**
     * Starts the challenge level at index (1..5) if it is the next one to play: this dialog
     * closes and the level's start dialog opens. A level that can't be read prints its error and
     * leaves this dialog open, as the map does.
     */
    public static void selectItem(final DailyChallengeDialog dialog, int index) {
        if (!dialog.refreshFlag || index != dialog.finishedCount + 1 || index > 5) {
            return;
        }
        try {
            final LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(dialog.levels.get(index - 1));
            levelData.dailyChallenge = true;
            final Stage stage = dialog.getStage();
            final Runnable onClose = dialog.onCloseAction;
            dialog.closeThen(new Runnable() {
                @Override
                public void run() {
                    PassConditionDialog passDialog = new PassConditionDialog(levelData);
                    passDialog.showOn(stage);
                    passDialog.onCloseAction = onClose;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Widgets {
        public Actor level3Effect;
        public Actor doneIcon;
        public LabeledButton startButton;
        public Actor limitTip;
    }
}
