/*
 * Loads the "btnLottery" layout into this group and keeps a LotteryPanel instance in a public
 * field.
 */
package app.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.LotteryPanel;

import app.ui2.SkeletonActor;

import framework.util.UiLoader;

public class LotteryButton extends Group {
    public LotteryPanel button = new LotteryPanel();

    public LotteryButton() {
        UiLoader.loadLayout(this, "btnLottery");
        SkeletonActor spine = findActor("spine");
    }
}
