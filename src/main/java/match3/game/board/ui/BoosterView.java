/*
 * Builds the booster bar under the level board by loading the "boosterView" layout and creating
 * one BoosterItem each for removeOne, cross and bomb. The three items sit in a centred row and are
 * keyed by type in boosterItems. Touching an item does one of three things: it deselects the
 * current selection, opens a BoosterBuyDialog when the item has no stock and was not unlocked on
 * this level, or becomes selectedBooster with a pulsing highlight. Counts live in PlayerData, and
 * each item re-reads its count in refresh. The setting button leaves the bar through
 * BoosterViewCloseListener, which runs closeCallback.
 */
package match3.game.board.ui;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.entity.PassCondition;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.dialog.BoosterBuyDialog;
import app.ui.GroupButtonPanel;
import app.ui.LabelGroupButtonPanel;
import common.util.GameUtils;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.board.element.BoardState;
import game.board.element.LevelController;
import game.dailyreward.PlayerData;

import java.util.HashMap;
import java.util.Map;

//道具视图
public class BoosterView extends Group {
    public LevelController game;
    public BoardState gameState;
    public GroupButtonPanel boosterWidgets = new GroupButtonPanel();
    public Runnable closeCallback;
    public Map<BoosterType, BoosterItem> boosterItems;
    /**
     * Compared by identity in the touch handler, so touching the same item twice deselects it;
     * reset() is the other place that sets it, always to null.
     */
    public BoosterItem selectedBooster;//默认没有选中

    public BoosterView(LevelController screen) {
        this.game = screen;
        this.gameState = game.board;
        PassCondition passCondition = this.gameState.passCondition;
        boosterItems = new HashMap<BoosterType, BoosterItem>();
        // Must run before the findActor lookups below, since boosterGroup and setting come from
        // the loaded layout.
        UiLoader.load(this, "boosterView");

        //父控件
        boosterWidgets.boosterGroup = (Group) findActor("boosterGroup");
        ImageButton setting = (ImageButton) findActor("setting");
        boosterWidgets.settingButton = setting;

        //道具
        BoosterItem remove = new BoosterItem(BoosterType.removeOne);
        BoosterItem swap = new BoosterItem(BoosterType.cross);
        BoosterItem traceBack = new BoosterItem(BoosterType.bomb);
        Group mainBoosterWidget = new Group();
        mainBoosterWidget.setTouchable(Touchable.childrenOnly);//设置父widget的可触类型为只能子控件
        AssetLoader.layoutRow(mainBoosterWidget, 40F, 0F, remove, swap, traceBack);
        boosterWidgets.boosterGroup.addActor(mainBoosterWidget);
        AssetLoader.centerInParent(mainBoosterWidget);

        bindBoosterClick(remove);
        bindBoosterClick(swap);
        bindBoosterClick(traceBack);

        // This map is what reset and refreshCounts iterate, so an item left out of it would never
        // be un-highlighted or recounted.
        boosterItems.put(BoosterType.removeOne, remove);
        boosterItems.put(BoosterType.cross, swap);
        boosterItems.put(BoosterType.bomb, traceBack);

        setting.addListener(new BoosterViewCloseListener(this));
    }

    //道具点击绑定事件
    public final void bindBoosterClick(BoosterItem item) {
        item.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The click animation plays even for locked items, because it runs before the
                // availability check.
                GameUtils.runAction(item, "BoosterClicked");
                // Locked items stop here with no sound and no change to the selection.
                if (!item.available) return super.touchDown(event, x, y, pointer, button);
                SoundPlayer.play("sound.button.click");

                if (selectedBooster == item) { //重复点击
                    reset();
                } else {
                    // Clears every highlight first, so at most one item pulses at a time.
                    reset();
                    // Items unlocked on this level (shown as unlimited) are selectable even at
                    // count 0. Other items with a count of 0 or below open the buy dialog and stay
                    // unselected.
                    if (item.count <= 0 && !item.isCurrentLevel) { //非本关解锁且道具数量不足 打开购买框
                        SoundPlayer.play("sound.panel.in");
                        BoosterBuyDialog dialog = new BoosterBuyDialog(item.type);
                        dialog.showOn(getStage());
                        // When the dialog closes, refreshCounts runs so that bought boosters
                        // appear in the counts.
                        dialog.onClose = new Runnable() {
                            @Override
                            public void run() {
                                refreshCounts();//刷新道具数据
                            }
                        };
                    } else { //选中特效
                        selectedBooster = item;
                        //设置选中时的动画效果
                        item.itemWidgets.boosterSelected.clearActions();
                        // Loops until reset clears it: the highlight grows to 2.4x while fading to
                        // alpha 0.2 over one second, then snaps back to scale 1 and full alpha
                        // instantly.
                        item.itemWidgets.boosterSelected.addAction(Actions.forever(Actions.sequence(
                                Actions.parallel(Actions.scaleTo(2.4F, 2.4F, 1), Actions.alpha(0.2F, 1)),
                                Actions.parallel(Actions.scaleTo(1, 1, 0), Actions.alpha(1, 0F)))
                        ));
                        item.refresh();
                    }
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    //全局道具数据
    public void refreshCounts() {
        for (BoosterType type : this.boosterItems.keySet()) {
            this.boosterItems.get(type).setCount(PlayerData.getInstance().getBoosterCount(type));
        }
    }

    //重置
    public void reset() {
        this.selectedBooster = null;
        for (BoosterType type : this.boosterItems.keySet()) {
            BoosterItem boosterItem = this.boosterItems.get(type);
            boosterItem.itemWidgets.boosterSelected.clearActions();
            boosterItem.itemWidgets.boosterSelected.setScale(1F);
            boosterItem.itemWidgets.boosterSelected.addAction(Actions.alpha(1F, 0F));//第一个参数为目标透明度
        }
    }

    //道具item
    public class BoosterItem extends Group {
        public BoosterType type;

        public int count;

        /**
         * True when the board's level equals this booster's unlock level. Such an item shows as
         * unlimited and skips the buy dialog.
         */
        public boolean isCurrentLevel;

        /**
         * Set in refresh. With passLevel 4, a booster with unlock level 5 gives 4 + 1 >= 5, so it
         * is available; one with unlock level 6 stays locked.
         */
        public boolean available;

        public LabelGroupButtonPanel itemWidgets = new LabelGroupButtonPanel();

        public BoosterItem(BoosterType type) {
            this.type = type;

            this.isCurrentLevel = BoosterView.this.game.board.level == type.unlockedLevel;

            UiLoader.load(this, "boosterItem");

            itemWidgets.numLabel = (Label) findActor("numLabel");
            itemWidgets.numGroup = (Group) findActor("numGroup");
            itemWidgets.openGroup = (Group) findActor("openGroup");
            itemWidgets.boosterAdd = (Image) findActor("boosterAdd");
            itemWidgets.boosterSelected = (Image) findActor("boosterSelected");
            itemWidgets.unlimited = (Image) findActor("unlimited");
            itemWidgets.boosterImg = (ImageButton) findActor("boosterImg");
            itemWidgets.boosterLocked = (ImageButton) findActor("boosterLocked");

            itemWidgets.boosterImg.getStyle().imageUp = AssetLoader.getDrawable(this.type.image);

            // refresh needs the widget lookups above. setName(type.code) makes the item findable
            // by its booster code.
            refresh();
            setName(type.code);
        }

        //刷新
        public final void refresh() {
            count = PlayerData.getInstance().getBoosterCount(type);
            PlayerData playerData = PlayerData.getInstance();
            BoosterType type = this.type;
            Integer passLevel = playerData.buildUser().getPassLevel();
            this.available = passLevel.intValue() + 1 >= type.unlockedLevel;
            this.itemWidgets.numLabel.setText("" + count);
            if (this.available) {
                itemWidgets.openGroup.setVisible(true);
                itemWidgets.boosterLocked.setVisible(false);
                if (this.isCurrentLevel) {
                    itemWidgets.unlimited.setVisible(true);
                    itemWidgets.numGroup.setVisible(false);
                    itemWidgets.boosterAdd.setVisible(false);
                } else {
                    itemWidgets.unlimited.setVisible(false);
                    if (count <= 0) {
                        itemWidgets.boosterAdd.setVisible(true);
                        itemWidgets.numGroup.setVisible(false);
                    } else {
                        itemWidgets.boosterAdd.setVisible(false);
                        itemWidgets.numGroup.setVisible(true);
                    }
                }
            } else {
                itemWidgets.openGroup.setVisible(false);
                itemWidgets.boosterLocked.setVisible(true);
            }
        }

        //设置数量
        public void setCount(int newCount) {
            // A locked item's stored count is left untouched.
            if (!available) return;
            newCount = newCount < 0 ? 0 : newCount;
            // Stores the clamped count in PlayerData settings under the booster code. refresh then
            // re-reads the count through getBoosterCount instead of using newCount.
            GameUtils.putInteger(PlayerData.getInstance().settings, this.type.code, newCount, true);
            refresh();
        }
    }
}
