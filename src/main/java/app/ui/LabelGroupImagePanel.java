/*
 * Holds two groups, a particle actor, three images, two labels and a labeled button as public
 * fields with no methods, each null until assigned.
 */
package app.ui;

import app.effect.ParticleActor;
import app.ui2.LabeledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelGroupImagePanel {
    public Group group1;
    public ParticleActor particle;
    public Image image2;
    public Group group2;
    public LabeledButton slot;
    public Label label2;
    public Image image1;
    public Label label1;
    public Image image3;
}
