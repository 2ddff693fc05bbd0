/*
 * A click on the guide frame removes the shared mask group from the stage and then runs the step's
 * finish callback, which in GuideStepRunner calls runNextStep to advance the guide.
 */
package game.dailyreward;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 监听点击，删除遮罩，并执行后续动作
 */
public class ClickCallbackListener extends ClickListener{

	public final GuideManager owner;
	public final Runnable callback;

	public ClickCallbackListener(GuideManager owner, Runnable onFinish){
		this.owner = owner;
		this.callback = onFinish;
	}

	@Override
	public void clicked(InputEvent event, float x, float y){
		//删除遮罩
		owner.maskGroup.remove();
		// With a null callback the click only removes the mask.
		if(callback != null){
			callback.run();
		}
	}
}
