/*
 * A single reward cell, loaded from the "rewardItem" layout, that shows "+count" and the image for
 * the reward type. The image actor is named with the type's code, so findActor with that code
 * returns it.
 */
package app.ui.panel2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.reward.Reward;
import app.game.LabelImagePanel;
import app.ui2.GroupContainer;

import framework.util.AssetLoader;
import framework.util.UiLoader;

public class RewardItem2 extends GroupContainer {

	public LabelImagePanel view = new LabelImagePanel();

	public Reward reward;

	public RewardItem2(Reward reward) {
		this.reward = reward;
		UiLoader.bind(this, "rewardItem");
		view.numLabel = (Label) findActor("numLabel");
		view.img = (Image) findActor("img");
		
		view.numLabel.setText("+" + reward.count);
		view.img.setDrawable(AssetLoader.getDrawable(reward.type.image));
		view.img.setName(reward.type.code);
	}

}
