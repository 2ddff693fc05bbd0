/*
 * Shows a seven-day check-in calendar and lets the player claim the next day's reward. prepare2
 * reads the stored check-in history to work out streak and canCheckIn. initUI then builds one cell
 * per day slot, marks days up to streak as claimed, and shows either the reward button or the
 * already-checked-in group. Tapping the reward button animates the next cell's cover away and, a
 * second later, opens a DailyRewardDialog through ShowRewardRunnable. Tapping a day shows a reward
 * preview toast above it.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.common.LorroLix;
import app.reward.RewardList;
import app.ui.DailyCheckInViews;
import app.ui.LabelTwoImagePanel;
import app.ui.LastDayViews;
import app.ui.panel2.RewardDialog;
import app.ui2.GroupContainer;
import app.ui2.LabeledButton;
import app.util.CellUtil;
import framework.util.AssetLoader;
import framework.util.UiLoader;
import framework.util.SoundPlayer;
import common.util.GameUtils;
import game.dailyreward.DailyCheckInManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyCheckInDialog extends BaseDialog2 {
    /**
     * Actors looked up in initUI; the listeners in addListeners rely on them being set.
     */
    public DailyCheckInViews views;

    /**
     * Cells in day order, so list index i holds day i + 1, which matches the zero-based index that
     * getDayReward takes.
     */
    public List<DayCell> dayCells;
    /**
     * The reward preview now on the stage, or null; each day tap removes the previous one, so at
     * most one is shown.
     */
    public Actor toast;

    public DailyCheckInManager checkInStore;
    public boolean canCheckIn;
    /**
     * Number of consecutive days already claimed; it stays 1 until prepare2 overwrites it.
     */
    public int streak;

    public DailyCheckInDialog() {
        super(true);

        this.views = new DailyCheckInViews();
        this.dayCells = new ArrayList<DayCell>();
        this.streak = 1;
    }

    @Override
    public void bindUI() {
        UiLoader.loadXml(this, "ui/dialog/daily_checkin_dialog.xml");
    }

    @Override
    public void initUI() {
        Group contentGroup = (Group) findActor("contentGroup");
        Group day1 = (Group) findActor("day1");
        Group day2 = (Group) findActor("day2");
        Group day3 = (Group) findActor("day3");
        Group day4 = (Group) findActor("day4");
        Group day5 = (Group) findActor("day5");
        Group day6 = (Group) findActor("day6");
        Group day7 = (Group) findActor("day7");
        views.hasCheckInGroup = (Group) findActor("hasCheckInGroup");
        views.remindGroup = (Group) findActor("remindGroup");
        ImageButton closeButton = (ImageButton) findActor("close");
        views.confirm = (LabeledButton) findActor("confirm");
        views.reward = (LabeledButton) findActor("reward");

        // Day 7 uses LastDayCell with its own layout node; a cell is claimed when its day is
        // within the streak, e.g. streak 3 claims days 1 to 3.
        for (int i = 1; i <= 7; i++) {
            DayCell entry;
            if (i == 7) {
                entry = new LastDayCell(i, streak >= i);
            } else {
                entry = new DayCell(i, streak >= i);
            }
            dayCells.add(entry);
            ((Group) findActor("day" + i)).addActor(entry);
            AssetLoader.load(entry);
        }

        // Only a player who can check in today sees the reward button; otherwise the
        // already-checked-in group takes its place.
        if (canCheckIn) {
            views.reward.setVisible(true);
            views.hasCheckInGroup.setVisible(false);
        } else {
            views.reward.setVisible(false);
            views.hasCheckInGroup.setVisible(true);
        }

        if (streak > 0) {
            for (int i = 1; i <= streak; i++) {
                Actor dayActor = findActor("day" + i);
            }
        }
    }

    @Override
    public void addListeners() {
        views.reward.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");

                // Hidden at once so that a second tap cannot start another claim while the
                // animation runs.
                views.reward.setVisible(false);

                // With streak days claimed, the next unclaimed cell is at index streak, e.g.
                // streak 3 gives index 3, which is day 4; a streak of 7 wraps to the first cell.
                int currentIndex = streak;
                if (currentIndex == 7) {
                    currentIndex = 0;
                }
                DayCell dayCell = dayCells.get(currentIndex);
                dayCell.views.label.setVisible(false);
                // Drops the cover 200 units while fading it over 0.3 s, then removes it, which
                // reveals the reward image underneath.
                dayCell.views.cover.addAction(Actions.sequence(Actions.parallel(
                        Actions.moveBy(0, -200, 0.3f, Interpolation.pow2In),
                        Actions.alpha(0, 0.3f, Interpolation.pow2In)), Actions.removeActor()));

                Runnable showRewardAction = new ShowRewardRunnable(DailyCheckInDialog.this, checkInStore.getDayReward(currentIndex));
                // The reward dialog opens after a 1 s delay, once the 0.3 s cover animation is
                // over.
                addAction(Actions.delay(1, Actions.run(showRewardAction)));
            }
        });

        views.confirm.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");

                // Closes this dialog, then runs whatever setOnCloseAction stored.
                closeThen(onCloseAction);
            }
        });

        for (int i = 1; i <= 7; i++) {
            Actor dayActor = findActor("day" + i);
            final int index = i;
            dayActor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("sound.button.click");

                    // A quick pulse to 1.2x and back, 0.2 s each way, as tap feedback.
                    dayActor.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),
                            Actions.scaleTo(1, 1, 0.2f)));

                    if (toast != null) {
                        toast.remove();
                    }
                    // Day numbers start at 1 but getDayReward is zero-based, so day 1 maps to
                    // index 0.
                    RewardList dayReward = DailyCheckInManager.getInstance().getDayReward(index - 1);
                    toast = new RewardDialog(dayReward.rewards);

                    // Stage coordinates of the tapped day's top centre; the toast is centred on it
                    // horizontally, with its bottom edge there.
                    Vector2 vector2 = dayActor.localToStageCoordinates(new Vector2(dayActor.getWidth() / 2, dayActor.getHeight()));
                    toast.setPosition(vector2.x - toast.getWidth() / 2, vector2.y);
                    getStage().addActor(toast);

                    // Starts fully transparent before ToastDialogShow plays.
                    toast.setColor(Color.CLEAR);
                    GameUtils.playAnim(toast, "ToastDialogShow");
                }
            });
        }
    }

    @Override
    public void prepare2() {
        // Fills in canCheckIn and streak, which initUI and the reward listener both read.
        checkInStore = DailyCheckInManager.getInstance();
        canCheckIn = checkInStore.canCheckIn();
        int size;
        try {
            // The streak is the number of stored dates; an empty history, a stale last entry or
            // any failure while reading or parsing gives 0.
            ArrayList<String> dates = (ArrayList<String>) checkInStore.getCheckInHistory();
            if (!dates.isEmpty()) {
                size = dates.size();
                String lastDate = dates.get(dates.size() - 1);
                // Example: a last check-in 49 hours ago exceeds the 172800000 ms limit, so the
                // streak drops to 0.
                long time = checkInStore.dateFormat.parse(lastDate).getTime();
                // the streak is lost when the last check-in is more than two days old
                if (new Date().getTime() - time > 172800000L) {
                    size = 0;
                }
            } else {
                size = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = 0;
        }
        streak = size;
        // A full seven-day run with a check-in available starts a new cycle with every cell
        // unclaimed; with no check-in available, the finished run stays on display.
        if (streak >= 7 && canCheckIn) {
            streak = 0;
        }
    }

    @Override
    public void setOnCloseAction(Runnable runnable) {
        // Stored in the field that the confirm button passes to closeThen.
        onCloseAction = runnable;
    }

    /**
     * One day slot: loads the "day" layout node, labels it with its localized day number, and sets
     * cover and reward drawables whose names are built from the day.
     */
    public class DayCell extends GroupContainer {
        public LabelTwoImagePanel views;
        public int day;
        public boolean claimed;

        public DayCell(int day, boolean claimed) {
            this.day = day;
            this.claimed = claimed;
            DailyCheckInManager.getInstance().getDayReward(day - 1);
            // bindUI and initUI are called from this constructor, so a subclass's overrides run
            // here, before the subclass's own constructor body.
            bindUI();
            initUI();

            views.cover.setDrawable(AssetLoader.getDrawable(CellUtil.of("common/day").append(this.day).toString()));
            views.reward.setDrawable(AssetLoader.getDrawable(CellUtil.of("common/dayReward").append(this.day).toString()));
        }

        public void bindUI() {
            UiLoader.loadNode(this, "day");
        }

        public void initUI() {
            views = new LabelTwoImagePanel();
            views.label = (Label) findActor("label");
            views.cover = (Image) findActor("cover");
            views.reward = (Image) findActor("reward");
            views.label.setText(LorroLix.localization.format("vstring/label_which_day", this.day));
            // A claimed day hides its cover and label, which leaves the reward image visible.
            if (this.claimed) {
                views.cover.setVisible(false);
                views.label.setVisible(false);
            } else {
                views.cover.setVisible(true);
                views.label.setVisible(true);
            }
        }

    }
    /**
     * Slot for the seventh day, built from the "day7" layout node instead of "day".
     */
    public class LastDayCell extends DayCell {
        public LastDayViews view;

        public LastDayCell(int day, boolean claimed) {
            super(day, claimed);
        }

        @Override
        public void bindUI() {
            UiLoader.loadNode(this, "day7");
        }

        @Override
        public void initUI() {
            super.initUI();

            // view is set while the DayCell constructor runs; because it has no initializer, the
            // value survives after this class's super call returns.
            view = new LastDayViews();

            Label label = (Label) findActor("label");
            Image cover = (Image) findActor("cover");
            Image reward = (Image) findActor("reward");
        }
    }

}
