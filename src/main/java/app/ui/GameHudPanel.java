package app.ui;

import app.ui.frame.FrameAnimationActor;
import app.ui2.RegionProgressBar;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of the HUD actors: twelve groups, five buttons, a label, an image, a progress bar and a
 * frame animation. All stay null until assigned.
 */
public class GameHudPanel {
    public FrameAnimationActor luckyPack;
    public Group buttonGroup;
    public Label progressLabel;
    public Group dailyChallengeGroup;
    public Group savingCoinsGroup;

    public Group leftGroup;
    public Group scrollGroup;
    public Group moreGamesGroup;
    public Image rightBg;
    public Group rightGroup;
    public Group lotteryGroup;
    public Group dailyCheckInGroup;
    public Group roomGroup;
    public RegionProgressBar progressBar;
    public Group progressGroup;
    public Group bottomGroup;
    public ImageButton beginnerPack;
    public ImageButton location;
    public ImageButton setting;
    public ImageButton leaderboard;
    public ImageButton vip;
}
