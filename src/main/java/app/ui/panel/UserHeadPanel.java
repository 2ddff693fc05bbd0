/*
 * Shows a user's avatar from the "head" layout. The avatar is replaced only when the user allows
 * it, the file name starts with "head", and a drawable exists at that name under "common/".
 * Otherwise the layout's default image stays.
 */
package app.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.bmob.entity.SocializeUser;

import app.ui.ImagePanel;

import app.user.GameUser;

import framework.util.AssetLoader;
import framework.util.UiLoader;

public class UserHeadPanel extends Group {
    public ImagePanel view = new ImagePanel();

    public UserHeadPanel(GameUser gameUser) {
        UiLoader.loadLayout(this, "head");
        view.headImage = findActor("headImage");
        Image headImageBg = findActor("headImageBg");

        boolean showHead = gameUser.showHead;

        if (showHead) {
            SocializeUser socializeUser = gameUser.user;

            // The outer check guards against a missing user or file name. Without it, startsWith
            // would fail with a NullPointerException.
            if (socializeUser != null && socializeUser.getHeadPicFileName() != null)
                if (socializeUser.getHeadPicFileName().startsWith("head")) {
                    // A file name of "head3" becomes the path "common/head3".
                    String headPicPath = "common/" + socializeUser.getHeadPicFileName();

                    // If no drawable exists at the path, the headImage set by the layout is left
                    // unchanged.
                    if (AssetLoader.hasDrawable(headPicPath)) {
                        view.headImage.setDrawable(AssetLoader.getDrawable(headPicPath));
                    }

                }
        }
    }
}
