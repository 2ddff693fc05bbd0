/*
 * A long press on the guide frame removes the shared mask group and then runs the step's finish
 * callback, which in GuideStepRunner advances the guide to its next step.
 */
package game.dailyreward;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * 长按监听之后的后续操作
 */
public class LongPressCallbackListener extends ActorGestureListener{

	public final GuideManager owner;
	public final Runnable callback;

	public LongPressCallbackListener(GuideManager owner, Runnable onFinish){
		this.owner = owner;
		callback = onFinish;
	}

	@Override
	public boolean longPress(Actor actor, float x, float y){
		//移除遮罩
		owner.maskGroup.remove();
		//执行回调
		if(callback != null){
			callback.run();
		}
		// Returning true reports the long press as handled.
		return true;
	}
}
