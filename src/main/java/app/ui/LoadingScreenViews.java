/*
 * Binds the loading screen's actors by name: bindViews looks each one up under the given group and
 * casts it to its field's type. The fields stay null until bindViews runs, and stay null for any
 * name that findActor does not find.
 */
package app.ui;

import app.ui2.NinePatchProgressBar;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LoadingScreenViews {
    public Group loadingImageGroup;
    public Group loadingGroup;
    public Image backgroundImage;
    public Label loadingLabel;
    public NinePatchProgressBar progressBar;

    public void bindViews(Group view) {
        // A name that matches an actor of another type makes its cast throw ClassCastException.
        loadingImageGroup = (Group) view.findActor("imgGroup");
        loadingGroup = (Group) view.findActor("loadingGroup");
        Group titleGroup = (Group) view.findActor("titleGroup");
        backgroundImage= (Image) view.findActor("bgImg");
        loadingLabel = (Label) view.findActor("loadingLabel");
        Label titleLabel = (Label) view.findActor("titleLabel");
        progressBar = (NinePatchProgressBar) view.findActor("progressBar");
    }
}
