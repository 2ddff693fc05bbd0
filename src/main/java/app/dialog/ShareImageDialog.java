/*
 * Full-screen preview of an image file with share and close buttons. The constructor loads the
 * layout and makes a texture from the file. It fits the image within 500 wide or 800 tall, lays
 * out the frame and buttons around it, and puts a gray backdrop behind everything. The dialog owns
 * the texture and disposes of it when removed from its parent.
 */
package app.dialog;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import common.util.GameUtils;

public class ShareImageDialog extends Group {

    public Actor background;
    public Actor closeButton;
    public Actor shareButton;
    public Group buttonGroup;
    public Group imageGroup;
    public Actor grayBackground;
    public FileHandle imageFile;
    public String shareText;
    /**
     * Created from imageFile in the constructor and disposed of in setParent when the dialog loses
     * its parent.
     */
    private Texture imageTexture;

    public ShareImageDialog(FileHandle imageFile, String shareText) {
        this.imageFile = imageFile;
        this.shareText = shareText;
        UiLoader.loadXml(this, "ui/dialog/share_image_dialog.xml");

        shareButton = findActor("share");
        imageGroup = (Group) findActor("imageGroup");
        buttonGroup = (Group) findActor("buttonGroup");
        closeButton = findActor("close");
        background = findActor("bg");

        imageTexture = new Texture(this.imageFile);
        Image image = new Image(imageTexture);
        float actualWidth = image.getWidth(), actualHeight = image.getHeight();
        float scale = actualWidth / actualHeight;
        // Wide images, with a ratio of at least 5:8, are capped at 500 wide and tall ones at 800
        // high, keeping the ratio; e.g. 1000x1000 becomes 500x500, 600x1200 becomes 400x800, and
        // 400x300 is unchanged.
        if (scale >= 5f / 8f) { // scale=w/h
            if (actualWidth > 500) {
                actualWidth = 500f;
                actualHeight = actualWidth / scale;
            }
        } else if (scale < 5f / 8f) {
            if (actualHeight > 800) {
                actualHeight = 800f;
                actualWidth = scale * actualHeight;
            }
        }
        image.setSize(actualWidth, actualHeight);
        imageGroup.setSize(actualWidth, actualHeight);
        imageGroup.addActor(image);
        // Centres the image on x 360 and 30 above y 640; the button group goes 30 below it.
        imageGroup.setPosition(360 - imageGroup.getWidth() / 2, 640 - imageGroup.getHeight() / 2 + 30);

        buttonGroup.setPosition(360 - buttonGroup.getWidth() / 2, imageGroup.getY() - buttonGroup.getHeight() - 30);
        // Centres the close button on the image's top-right corner.
        closeButton.setPosition(imageGroup.getX(Align.topRight) - closeButton.getWidth() / 2, imageGroup.getY(Align.topRight) - closeButton.getHeight() / 2);
        // 30 larger than the image and centred on it, which gives a 15-unit border on every side.
        background.setSize(actualWidth + 30, actualHeight + 30);
        background.setPosition(imageGroup.getX(Align.center),
                imageGroup.getY(Align.center), Align.center);

        grayBackground = GameUtils.createActor("grayBg");
        grayBackground.setSize(1080, 1920);
        AssetLoader.configure(grayBackground);
        grayBackground.setVisible(false);
        grayBackground.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        // Index 0 puts the gray backdrop behind all the other children.
        addActorAt(0, grayBackground);
        GameUtils.playAnim(grayBackground, "DialogGrayBgShow");

        closeButton.addListener(new DialogCloseListener(this));
        shareButton.addListener(new ShareClickListener(this));

        SoundPlayer.play("sound.photo");

        setColor(Color.CLEAR); // hide when added to the stage
        GameUtils.playAnim(this, "DialogShow");
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent == null && imageTexture != null) {
            imageTexture.dispose();
        }
    }

}
