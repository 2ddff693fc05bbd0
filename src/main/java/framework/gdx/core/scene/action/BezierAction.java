package framework.gdx.core.scene.action;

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
	private final Vector2 tmp = new Vector2();
	private final Vector2 tmp2 = new Vector2();
	private Vector2[] work;

	@Override
	protected void begin() {
		work = new Vector2[points.size()];
		for (int i = 0; i < work.length; i++) {
			work[i] = new Vector2();
		}
	}

	/** Point of the curve of any degree (de Casteljau; the callers pass up to 6 points). */
	private Vector2 valueAt(Vector2 out, float t) {
		for (int i = 0; i < work.length; i++) {
			work[i].set(points.get(i));
		}
		for (int n = work.length - 1; n > 0; n--) {
			for (int i = 0; i < n; i++) {
				work[i].lerp(work[i + 1], t);
			}
		}
		return out.set(work[0]);
	}

	@Override
	protected void update(float percent) {
		valueAt(tmp, percent);
		target.setPosition(tmp.x, tmp.y);
		if (useRotation) {
			valueAt(tmp2, Math.min(1f, percent + 0.01f)).sub(valueAt(tmp, Math.max(0f, percent - 0.01f)));
			target.setRotation(tmp2.angleDeg() + rotationOffset);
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
