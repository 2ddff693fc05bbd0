package framework.action.move;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/**
 * A move to a point; with no duration set, the duration follows from the distance and speed.
 */
public class PropMoveAction extends MoveToAction {
	public float speed;

	@Override
	protected void begin() {
		super.begin();
		if (getDuration() <= 0 && speed > 0) {
			float dx = getX() - getStartX();
			float dy = getY() - getStartY();
			setDuration((float) Math.sqrt(dx * dx + dy * dy) / speed);
		}
	}

	@Override
	public void reset() {
		super.reset();
		speed = 0;
		setDuration(0);
	}
}
