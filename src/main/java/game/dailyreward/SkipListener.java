/*
 * A click on the skip button ends the whole guide at once: it empties the entry's step list,
 * removes the shared mask, records completion through GuideManager.markGuideDone and runs the
 * entry's end callback.
 */
package game.dailyreward;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SkipListener extends ClickListener{

	public final GuideManager owner;
	public final GuideManager.GuideEntry entry;

	public SkipListener(GuideManager owner, GuideManager.GuideEntry entry){
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void clicked(InputEvent event, float x, float y){
		//清理引导步骤列表
		if(entry.steps.size() > 0){
			// Clearing the list leaves no steps for runNextStep to schedule; it changes the cached
			// entry itself, so the list stays empty for later runs in this process.
			entry.steps.clear();
		}

		//移除遮罩
		if(owner.maskGroup != null){
			// Removed only if a mask exists, unlike the click and long-press listeners.
			owner.maskGroup.remove();
		}

		//标记引导已结束
		owner.markGuideDone(entry);

		//执行结束回调
		if(entry.callback != null){
			entry.callback.run();
		}
	}
}
