package framework.gdx.core.scene.action;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.List;

/**
 * Moves the actor (its lower-left corner) along a Bezier curve through the given control points; with
 * useRotation the actor turns along the curve (plus rotationOffset degrees).
 */
public class BezierAction extends TemporalAction {
	public List<Vector2> points;
	public boolean useRotation;
	public float rotationOffset;
	private final Bezier<Vector2> curve = new Bezier<Vector2>();
	private final Vector2 tmp = new Vector2();

	@Override
	protected void begin() {
		curve.set(points.toArray(new Vector2[0]));
	}

	@Override
	protected void update(float percent) {
		curve.valueAt(tmp, percent);
		target.setPosition(tmp.x, tmp.y);
		if (useRotation) {
			curve.derivativeAt(tmp, percent);
			target.setRotation(tmp.angleDeg() + rotationOffset);
		}
	}

	@Override
	public void reset() {
		super.reset();
		points = null;
		useRotation = false;
		rotationOffset = 0;
	}
}
