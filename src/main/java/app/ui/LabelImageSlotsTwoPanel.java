/*
 * Holds coin and full labels, a coin image, a region progress bar and an egg skeleton, all null
 * until assigned.
 */
package app.ui;

import app.ui2.RegionProgressBar;
import app.ui2.SkeletonActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelImageSlotsTwoPanel {
    public Label coinLabel;
    public Image coin;
    public RegionProgressBar progressBar;
    public Label fullLabel;
    public SkeletonActor egg;
}
