/*
 * Abstract scene2d group that builds a dialog in a fixed order inside show2: prepare2, bindUI,
 * lookup of the "close" actor, initUI, optional gray backdrop, placement in the placeholder,
 * onBuilt, addCloseListener, addListeners, then playShowAnimation. Subclasses must supply bindUI,
 * and closeButton is still null in any hook that runs before bindUI. Closing goes through
 * closeThen, which fades the dialog out, runs a callback and then detaches the dialog. The
 * closeEnabled flag and the onCloseAction field are both read when the close button is clicked.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import common.util.GameUtils;
import app.ui2.GroupContainer;
import framework.ScreenSize;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;

/**
 * 对话框基类
 */
public abstract class BaseDialog extends GroupContainer {

    /**
     * Set only by the constructors and read only in show2, so changing it after show2 has no
     * effect.
     */
    public boolean useGrayBg;
    public Actor closeButton;
    public Actor grayBg;
    /**
     * The close listener reads this field at click time, so a setOnCloseAction call made after
     * show2 still takes effect.
     */
    public Runnable onCloseAction;

    public BaseDialog(){
        this(true);
    }

    public BaseDialog(boolean useGrayBg) {
        this.useGrayBg=useGrayBg;
    }

    /**
     * A null button is ignored and a null callback makes clicks do nothing; each call adds one
     * more listener, so binding the same button twice runs both callbacks.
     */
    public BaseDialog addClickListener (Actor button, final Runnable callback) {
        if (button != null) {
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (callback!=null) {
                        callback.run();
                    }
                }
            });
        }
        return this;
    }

    /**
     * 子类可覆写此方法
     */
    public void addCloseListener() {
        if (closeButton!= null) {
            addClickListener(closeButton, new Runnable() {
                @Override
                public void run() {
                    // Checked on every click, so toggling closeEnabled later disables or
                    // re-enables closing without touching the listener.
                    if(!closeEnabled)return;
                    SoundPlayer.play("sound.button.click");
                    closeThen(onCloseAction);

                }
            });
        }
    }
    public boolean closeEnabled=true;


    /**
     * 构建对话框
     */
    public <T> T show2(Group placeholder, int alignValue) {
        prepare2();
        bindUI();
        // Looked up after bindUI so the loaded layout can supply it, and before initUI so initUI
        // can already use it.
        closeButton = findActor("close");
        initUI();
        if (useGrayBg) {
            grayBg = AssetLoader.loadImage("common/grayBg");
            // Centred on the dialog's centre, so for a dialog centred on screen the overlay
            // overhangs each screen edge by a quarter of the screen size.
            grayBg.setSize(ScreenSize.width*1.5f, ScreenSize.height*1.5f);
            AssetLoader.styleGrayBg(grayBg);
            grayBg.setVisible(false);
            grayBg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            // Index 0 puts the backdrop behind every other child of the dialog.
            addActorAt(0, grayBg);
            GameUtils.playEffect(grayBg, "DialogGrayBgShow");
        }
        // With a null placeholder the dialog is still fully built and animated but not attached to
        // anything.
        if (placeholder != null) {
            float x = 0, y = 0;
            // Positions are bottom-left origins in placeholder space; e.g. placeholder 800x600 and
            // dialog 400x300 give (200,150) for center and (400,300) for topRight, while an
            // unlisted value falls to default and leaves (0,0).
            switch (alignValue) {
            case Align.bottom:
                x = placeholder.getWidth() / 2 - getWidth() / 2;
                y = 0;
                break;
            case Align.bottomLeft:
                x = 0;
                y = 0;
                break;
            case Align.bottomRight:
                x = placeholder.getWidth() - getWidth();
                y = 0;
                break;

            case Align.center:
                x = placeholder.getWidth() / 2 - getWidth() / 2;
                y = placeholder.getHeight() / 2 - getHeight() / 2;
                break;
            case Align.left:
                x = 0;
                y = placeholder.getHeight() / 2 - getHeight() / 2;
                break;
            case Align.right:
                x = placeholder.getWidth() - getWidth();
                y = placeholder.getHeight() / 2 - getHeight() / 2;
                break;

            case Align.top:
                x = placeholder.getWidth() / 2 - getWidth() / 2;
                y = placeholder.getHeight() - getHeight();
                break;
            case Align.topLeft:
                x = 0;
                y = placeholder.getHeight() - getHeight();
                break;
            case Align.topRight:
                x = placeholder.getWidth() - getWidth();
                y = placeholder.getHeight() - getHeight();
                break;
            default:
                break;
            }
            setPosition(x, y);
            placeholder.addActor(this);
        }
        onBuilt();
        addCloseListener();
        addListeners();

        playShowAnimation();

        // Unchecked cast: a mismatched target type fails with ClassCastException at the caller's
        // assignment.
        return (T) this;
    }

    /**
     * A null stage skips building entirely and returns the unbuilt dialog.
     */
    public <T> T showOn(Stage stage) {
        if(stage!=null){
            show2(stage.getRoot(), Align.center);
        }

        return (T) this;
    }

    public abstract void bindUI();
    public void initUI() {}
    public void addListeners() {}
    public void prepare2() {
        //子类可以覆写此方法
    }
    public void onBuilt() {
        //子类可以覆写此方法
    }

    /**
     * The parameter shadows the field; the callback runs after the 0.2s fade but before
     * removeActor, so it still sees the dialog attached to its stage.
     */
    public void closeThen(final Runnable onCloseAction){
        addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.run(new Runnable(){
            @Override
            public void run() {
                if(onCloseAction!=null)
                    onCloseAction.run();
            }
        }), Actions.removeActor()));
    }

    public void setOnCloseAction(Runnable onCloseAction){
        this.onCloseAction=onCloseAction;
    }

    /**
     * The colour is cleared first so no frame draws the dialog opaque before the alpha rises from
     * 0 to 1 over 0.2s.
     */
    public void playShowAnimation() {
        setColor(Color.CLEAR);
        addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1, 0.2f)));
    }
}
