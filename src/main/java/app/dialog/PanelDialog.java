/*
 * Base for dialogs that show a row of resource panels in a content group parked at the top edge.
 * layoutPanels creates the requested panels, arranges them and places the group there.
 * slideInAndFade drops the group into view after a delay, and closeThen queues the reverse slide
 * before the base close runs.
 */
package app.dialog;

import app.ui.panel2.BoosterItem;
import app.ui.panel2.CoinItem;
import app.ui.panel2.ItemBase;
import app.ui.panel2.LifeItem;
import app.ui.panel2.SavingCoinItem;
import app.ui.panel2.StarItem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import framework.Global;
import framework.util.AssetLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class PanelDialog extends BaseDialog2 {
    public Group content;
    public ItemBase firstPanel;
    public ItemBase secondPanel;
    public ItemBase thirdPanel;
    public ItemBase fourthPanel;
    public ItemBase fifthPanel;
    public float spacing;
    /**
     * Filled by layoutPanels in a fixed order: life, coin, star, booster, saving coin. spacing
     * must be set before that call to take effect.
     */
    public List<Actor> children=new ArrayList<>();

    public PanelDialog(boolean centered) {
        super(centered);
        content=new Group();
    }

    @Override
    public void closeThen(Runnable r) {
        slideOutAndFade();
        super.closeThen(r);
    }

    public void slideOutAndFade(){
        content.addAction(
                Actions.sequence(
                        Actions.parallel(
                                Actions.moveTo(getWidth()/2-content.getWidth()/2,getHeight()+(Global.screenHeight-getHeight())/2, 0.2f, Interpolation.pow2In),
                                Actions.alpha(0,0.2f, Interpolation.pow2In)
                        )
                ));
    }

    public void layoutPanels(boolean small,boolean life,boolean coin,boolean star,boolean booster,boolean savingCoin){
        if(life){
            this.firstPanel=new LifeItem(small);
            children.add(firstPanel);
        }
        if(coin){
            this.secondPanel=new CoinItem(small);
            children.add(secondPanel);
        }
        if(star){
            this.thirdPanel=new StarItem();
            children.add(thirdPanel);
        }
        if(booster){
            this.fourthPanel=new BoosterItem();
            children.add(fourthPanel);
        }
        if(savingCoin){
            this.fifthPanel=new SavingCoinItem(small);
            children.add(fifthPanel);
        }
        AssetLoader.arrange(content,spacing,0,children.toArray(new Actor[0]));
        // Centered horizontally using the width that arrange gave content. The y value puts its
        // bottom at the screen top when the dialog is centered, e.g. dialog height 800 on screen
        // height 1000 gives 800 + 100 = 900.
        content.setPosition(getWidth()/2-content.getWidth()/2,getHeight()+(Global.screenHeight-getHeight())/2);
        addActor(content);
    }

    /**
     * Calls refresh on each panel that layoutPanels created. Panels that were not requested stay
     * null and are skipped.
     */
    public void disposeComponents(){
        if(firstPanel!=null) firstPanel.refresh();
        if(secondPanel!=null) secondPanel.refresh();
        if(thirdPanel!=null) thirdPanel.refresh();
        if(fourthPanel!=null) fourthPanel.refresh();
        if(fifthPanel!=null) fifthPanel.refresh();
    }

    /**
     * Starts fully transparent, waits 0.5s, then over 0.2s moves down by content height plus
     * topMargin while fading in. For example, height 120 and topMargin 40 leave the group's top 40
     * below the screen top.
     */
    public void slideInAndFade() {
        content.setColor(Color.CLEAR);
        content.addAction(
                Actions.sequence(
                        Actions.delay(0.5f),
                        Actions.parallel(
                                Actions.moveBy(0,-content.getHeight()-Global.topMargin,0.2f, Interpolation.pow2Out),
                                Actions.alpha(1,0.2f, Interpolation.pow2Out)
                        )
                ));
    }
}
