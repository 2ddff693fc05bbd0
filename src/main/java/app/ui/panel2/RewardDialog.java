/*
 * A framed panel that shows a row of rewards. It builds a RewardList, makes itself and its
 * background 100 wider and 60 taller than the list, and centres the list inside. The direct image
 * sits at the bottom centre, 20 below the lower edge.
 */
package app.ui.panel2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.reward.Reward;
import app.game.RewardDialogPanel;
import app.ui2.GroupContainer;

import java.util.List;

import framework.util.AssetLoader;
import framework.util.UiLoader;

public class RewardDialog extends GroupContainer {

	public List<Reward> rewards;

	public RewardDialogPanel view = new RewardDialogPanel();

	public RewardDialog(List<Reward> rewards) {
		super();
		this.rewards = rewards;

		UiLoader.bind(this, "rewardDialog");
		view.contentGroup = (Group) findActor("contentGroup");
		view.bg = (Image) findActor("bg");
		view.direct = (Image) findActor("direct");

		RewardList rewardList = new RewardList(rewards);

		float width = 100 + rewardList.getWidth();
		float height = 60 + rewardList.getHeight();
		setSize(width, height);

		view.contentGroup.setSize(width, height);
		view.bg.setSize(width, height);
		view.direct.setPosition(width / 2 - view.direct.getWidth() / 2, -20);

		view.contentGroup.addActor(rewardList);
		AssetLoader.centerActor(rewardList);

		// Because the origin is the bottom centre, scaling this panel keeps the direct image's
		// edge in place.
		setOrigin(Align.center | Align.bottom);
	}

}
