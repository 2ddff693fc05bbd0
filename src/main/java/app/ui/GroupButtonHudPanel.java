package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * Holder of six groups, one button and one image. It has no logic, and fields stay null until
 * assigned.
 */
public class GroupButtonHudPanel {
    public Group group1;
    public Group group2;
    public Group group3;
    public Group group4;
    public ImageButton button;
    public Image image;
    public Group group5;
    public Group group6;
}
