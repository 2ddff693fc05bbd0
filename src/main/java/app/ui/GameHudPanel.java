package app.ui;

import app.ui.frame.FrameAnimationActor;
import app.ui2.RegionProgressBar;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of the HUD actors: twelve groups, five buttons, a label, an image, a progress bar and a
 * frame animation. Fields are not declared in numeric order, so match them by name, never by
 * position. All stay null until assigned.
 */
public class GameHudPanel {
    public FrameAnimationActor frameAnimation;
    public Group group2;
    public Label label;
    public Group group3;
    public Group group11;

    public Group group5;
    public Group group12;
    public Group group7;
    public Image image;
    public Group group9;
    public Group group6;
    public Group group4;
    public Group group10;
    public RegionProgressBar progressBar;
    public Group group8;
    public Group group1;
    public ImageButton button1;
    public ImageButton button3;
    public ImageButton button4;
    public ImageButton button2;
    public ImageButton button5;
}
