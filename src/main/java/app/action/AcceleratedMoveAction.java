package app.action;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Moves the actor in a straight line to a point, speeding up from its start speed (or, when it
 * follows another move, from that move's end speed) to maxSpeed.
 */
public class AcceleratedMoveAction extends Action {
	public static float maxSpeed = 2000;
	public static float acceleration = 4000;

	public AcceleratedMoveAction previous;
	public float startSpeed;
	public float speed;
	public float x, y;
	private boolean began;

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean act(float delta) {
		if (!began) {
			began = true;
			speed = previous != null ? previous.speed : startSpeed;
		}
		speed = Math.min(speed + acceleration * delta, maxSpeed);
		float dx = x - target.getX();
		float dy = y - target.getY();
		float dist = (float) Math.sqrt(dx * dx + dy * dy);
		float step = speed * delta;
		if (step >= dist) {
			target.setPosition(x, y);
			return true;
		}
		target.setPosition(target.getX() + dx / dist * step, target.getY() + dy / dist * step);
		return false;
	}

	@Override
	public void restart() {
		began = false;
	}

	@Override
	public void reset() {
		super.reset();
		previous = null;
		startSpeed = 0;
		speed = 0;
		began = false;
	}
}
