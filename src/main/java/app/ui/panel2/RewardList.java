/*
 * Lays out one RewardItem2 per reward in a single row, left to right and 10 apart, and sizes
 * itself to fit that row. A null or empty list leaves it with no items and its default size.
 */
package app.ui.panel2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

import app.reward.Reward;
import app.ui2.GroupContainer;

public class RewardList  extends GroupContainer{
	public List<Actor> items = new ArrayList<Actor>();
	public List<Reward> rewards;

	public RewardList(List<Reward> rewards) {
		this.rewards = rewards;
		if (this.rewards != null && this.rewards.size() > 0) {

			// items
			for (Reward reward : this.rewards) {
				RewardItem2 item = new RewardItem2(reward);
				items.add(item);
				addActor(item);
			}

			if (items != null && items.size() > 0) {
				final float h = 10f;
				Actor img = items.get(0);
				// The first item's size is used for every slot, so the spacing assumes all cells
				// match it.
				float width = img.getWidth();
				float height = img.getHeight();
				// Three 80-wide items give 3*80 + 2*10 = 260.
				float ww = width * items.size() + (items.size() - 1) * h;
				for (int i = 0; i < items.size(); i++) {
					img = items.get(i);
					img.setPosition(i * (width + h), 0);
				}
				setSize(ww, height);
			}
		}
		setOrigin(Align.center);
	}
}
