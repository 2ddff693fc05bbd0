/*
 * Shows a purchase panel for one booster type, where the player picks a quantity and pays for it
 * in coins. The unit price comes from the booster type at construction. bindUI loads the layout,
 * initUI looks up the widgets by name and fills the labels, image and help animation, and
 * addListeners wires the minus, plus and buy buttons. addListeners reads the widgets that initUI
 * assigned, so it relies on initUI having run first. The count field is shared by all three
 * handlers, and each cost shown or charged is price times count. If the player cannot afford it,
 * the coin shop opens over this dialog, and the dialog slides back in once the shop closes.
 */
package app.dialog;

import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.common.LorroLix;

import common.util.GameUtils;
import app.ui.LabelGroupButtonSlotPanel;
import app.ui2.LabeledButton;
import app.ui2.SkeletonActor;
import app.util.CellUtil;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.dailyreward.PlayerData;

public class BoosterBuyDialog extends PanelDialog {

    /**
     * Widgets filled by name in initUI and then read by every listener; a name missing from the
     * layout leaves its field null and the first use of it fails.
     */
    public LabelGroupButtonSlotPanel widgets;
    /**
     * Coin cost of a single booster; the buy button always shows price * count.
     */
    public int price;
    /**
     * Quantity being bought; the minus handler keeps it at 1 or more, while the plus handler has
     * no upper limit.
     */
    public int count;
    public BoosterType boosterType;
    /**
     * Handed to closeThen once a purchase succeeds; it is never called on the not-enough-coins
     * path.
     */
    public Runnable onClose;

    public BoosterBuyDialog(BoosterType boosterType){
        super(true);
        widgets=new LabelGroupButtonSlotPanel();
        this.price = 200;
        this.count = 1;
        this.boosterType = boosterType;
        // The type's own price replaces the starting value, so a type priced 150 makes the buy
        // button start at "150".
        this.price =boosterType.price;
        this.count =1;
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/buy_booster_dialog.xml");
    }

    @Override
    public void initUI() {
        widgets.numLabel = (Label) findActor("numLabel");
        widgets.descLabel = (Label) findActor("descLabel");
        widgets.titleLabel = (Label) findActor("titleLabel");
        widgets.helpGroup = (Group) findActor("helpGroup");
        Image coin = (Image) findActor("coin");
        widgets.img = (Image) findActor("img");
        ImageButton close = (ImageButton) findActor("close");
        widgets.decr = (ImageButton) findActor("decr");
        widgets.incr = (ImageButton) findActor("incr");
        widgets.buy = (LabeledButton) findActor("buy");
        widgets.titleLabel.setText(LorroLix.localization.get(boosterType.name));
        widgets.descLabel.setText(LorroLix.localization.get(boosterType.desc));
        // count is still 1 here, so the quantity label reads "1" and the buy label shows the
        // single price.
        widgets.numLabel.setText(count+"");
        widgets.img.setDrawable(AssetLoader.loadDrawable(boosterType.image));
        widgets.buy.label.setText(price+"");

        // Any booster type other than bomb and cross falls back to the remove-one help animation.
        String helpAtlas = "help/helpBoosterRemoveOne";
        if(boosterType== BoosterType.bomb) helpAtlas = "help/helpBoosterBomb";
        if(boosterType== BoosterType.cross) helpAtlas = "help/helpBoosterCross";
        SkeletonActor helpActor = new SkeletonActor(helpAtlas, 0.7f, false);
        helpActor.setAnimation("help", true);
        widgets.helpGroup.addActor(helpActor);
        AssetLoader.registerSkeleton(helpActor);

        layoutPanels(false,false,true,false,true,false);
        slideInAndFade();
    }

    @Override
    public void addListeners() {
        widgets.decr.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                // The guard keeps count at 1 or more, so a click at 1 only plays the sound; with
                // price 200 and count 3, a click makes count 2 and the button "400".
                if(count>1){
                    count--;
                    widgets.numLabel.setText(""+count);
                    widgets.buy.label.setText(""+price*count);
                }
                super.clicked(event, x, y);
            }
        });

        widgets.incr.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                count++;
                widgets.numLabel.setText(""+count);
                widgets.buy.label.setText(""+price*count);
                super.clicked(event, x, y);
            }
        });

        widgets.buy.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Affordability is checked against the whole total: with 450 coins and price 200,
                // count 2 costs 400 and is bought, while count 3 costs 600 and opens the coin
                // shop.
                if(PlayerData.getInstance().getCoins()>=price * count){
                    SoundPlayer.playSound("sound.buy.success");
                    // Coins are deducted before the boosters are granted, and both happen before
                    // any UI teardown.
                    PlayerData.getInstance().spendCoins(price * count);
                    PlayerData.getInstance().addBoosterCount(boosterType,count);
                    disposeComponents();

                    CellUtil.makeToast(LorroLix.localization.get("vstring/msg_buy_succeed")).show(getStage());

                    GameUtils.notifyPurchase();
                    // Removing the buy button's listeners stops another tap from charging again
                    // during the 0.2 second wait before the close.
                    widgets.buy.clearListeners();

                    // The close is deferred 0.2 seconds by an action on this dialog, and closeThen
                    // then runs onClose.
                    BoosterBuyDialog.this.addAction(Actions.delay(0.2f,Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            closeThen(onClose);
                        }
                    })));
                }else{
                    // not enough coins: open the coin shop and come back to this dialog afterwards
                    SoundPlayer.playSound("sound.button.click");
                    // This dialog slides out but stays alive with its count and price intact, so
                    // the player can buy at once after topping up.
                    slideOutAndFade();
                    BaseDialog m = new BuyCoinDialog(false);
                    m.show2(BoosterBuyDialog.this,1);
                    // When the coin shop closes, this runnable slides the booster dialog back in.
                    m.onCloseAction = new RefreshBuyDialogRunnable(BoosterBuyDialog.this);
                }
                super.clicked(event, x, y);
            }
        });
    }

}
