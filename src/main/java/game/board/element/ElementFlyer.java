/*
 * Base class for the collect animation: startFly passes the stored target to flyElement, which
 * places the target's actor at its start point, adds it to the stage, and starts the named action
 * EleFlyTop with bounce, scale and travel parameters before playing the collect sound. stage must
 * be set before flying.
 */
package game.board.element;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import common.util.GameUtils;
import framework.util.SoundPlayer;

import java.util.HashMap;

//元素采集飞行动画
public abstract class ElementFlyer {

	public FlyTarget flyTarget;

	public Stage stage;

	public void startFly() {
		if (flyTarget != null) {
			flyElement(flyTarget);
		}
	}

	//执行元素飞行动画
	public void flyElement(FlyTarget flyTarget) {
		//飞行数量
		int count = flyTarget.getCount();
		// A count of zero or less, or a missing end position, aborts before anything is added to
		// the stage; a positive count still flies one actor.
		if (count <= 0) {
			return;
		}
		//结束位置
		Vector2 finalPosition = flyTarget.getEndPosition();
		if (finalPosition == null) {
			return;
		}
		//飞行元素
		Actor eleImg = flyTarget.getActor();

		//初始位置
		Vector2 startPosition = flyTarget.getStartPosition();

		//设置初始位置
		eleImg.setPosition(startPosition.x, startPosition.y, Align.center);

		//添加到舞台
		stage.addActor(eleImg);

		float distance = computeDuration(startPosition, finalPosition);
		float duration = flyTarget.getDuration();
		// Lift height grows with the square root of the duration and is clamped to 30 to 100:
		// duration 0.25 gives 60, duration 1 gives 120 clamped to 100.
		float tmpY = (float) (120 * Math.sqrt(duration));
		float sy = MathUtils.clamp(tmpY, 30, 100);	

		//飞行动画参数
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mb.x", 0);
		params.put("mb.y", -sy);
		params.put("mb.duration", duration);
		params.put("st.duration", duration);
		// Half the actor size is subtracted so the actor's centre, not its corner, lands on the
		// end position.
		params.put("pmt.x", finalPosition.x - eleImg.getWidth() / 2);
		params.put("pmt.y", finalPosition.y - eleImg.getHeight() / 2);
		// Travel time is the clamped value from computeDuration, not a distance.
		params.put("pmt.duration", distance);
		params.put("pmt.disY", 100);
		params.put("st2.duration", distance);
		params.put("r.runnable", flyTarget.getCallback());
		GameUtils.addNamedAction(eleImg, "EleFlyTop", params);
		
		SoundPlayer.playSound("sound.element.collect");
	}

	//计算飞行时间
	public float computeDuration(Vector2 startPosition, Vector2 finalPosition) {
		//飞行时间
		float distance = GameUtils.flyDuration(startPosition.x, startPosition.y,
				finalPosition.x, finalPosition.y, 600f);

		// Keeps the travel time between 0.4 and 1 second whatever the raw value.
		if (distance < 0.4f) {
			distance = 0.4f;
		} else if (distance > 1f) {
			distance = 1f;
		}
		return distance;
	}
}
