/*
 * Group that shows one 76 by 76 element image and, while trailing is on, draws a fading ribbon
 * behind it. act samples the group's centre into pooled points, keeping at most ten; once trailing
 * stops it drops the oldest point per elapsed 0.02 seconds until none remain. draw ends the sprite
 * batch, fills two shaded triangles per point with ShapeRenderer in the stage camera's space, then
 * restarts the batch and draws the element on top.
 */
package app.game.effect;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import framework.util.AssetLoader;

/**
 * 显示单个元素并产生拖尾效果的组
 *
 */
public class TrailGroup extends Group {

	public ElementType elementType;

	public Actor elementActor;

	/**
	 * While true, new points are sampled each frame; once false, the existing points fade out
	 * oldest first.
	 */
	public boolean trailing = false;

	public Color startColor = new Color(1, 1, 1, 1);
	public Color endColor = new Color(1, 1, 1, 1);

	/**
	 * Trail samples, oldest first; each holds a centre position and the angle from the previous
	 * sample.
	 */
	public Array<TrailPoint> points = new Array<TrailPoint>();
	public float spawnTimer = 0;
	public float fadeTimer = 0;

	public class TrailPoint {
		public float x;
		public float y;
		public float angle;
	}

	/**
	 * Reuses TrailPoint objects so per-frame sampling does not allocate; removed points return
	 * here.
	 */
	public Pool<TrailPoint> pointPool = new Pool<TrailPoint>() {

		@Override
		public TrailPoint newObject() {
			return new TrailPoint();
		}
	};

	public TrailGroup(ElementType elementType) {
		this.elementType = elementType;
		Actor actor = AssetLoader.loadImageActor(elementType.imageName);
		actor.setSize(76, 76);
		actor.setOrigin(Align.center);
		elementActor = actor;

		// The group matches the image size, so the centred origin sits at 38, 38 and getOriginX
		// gives the base for the trail's half-width.
		setSize(actor.getWidth(), elementActor.getHeight());
		addActor(elementActor);
		setOrigin(Align.center);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (trailing) {
			spawnTimer += delta;
			float lifeTime = 0.02f;
			while (spawnTimer >= lifeTime) {
				// Resetting to 0 instead of subtracting lifeTime makes the loop run once per frame
				// and drops extra time; e.g. a 0.05 s frame still adds only one point.
				spawnTimer = 0;
				TrailPoint lastP, p = pointPool.obtain();
				if (points.size > 0) {
					lastP = points.peek();

					// compute angle direction
					float angle = (float) Math.atan2(getX(Align.center) - lastP.x, lastP.y - getY(Align.center));
					p.x = this.getX(Align.center);
					p.y = this.getY(Align.center);
					p.angle = angle;

				} else {
					p.x = this.getX(Align.center);
					p.y = this.getY(Align.center);
				}
				points.add(p);

				// Capping at ten points limits the trail to roughly 0.2 seconds of movement at one
				// sample per 0.02 s.
				if (points.size > 10) {
					TrailPoint deadP = points.removeIndex(0);
					pointPool.free(deadP);
				}
			}
		}

		if (points.size > 0 && !trailing) {
			fadeTimer += delta;
			float delay = 0.02f;
			while (fadeTimer >= delay) {
				fadeTimer = 0;
				// Removes one point per frame once 0.02 s has built up, so a full trail of ten
				// takes at least ten frames to fade.
				TrailPoint deadP = points.removeIndex(0);
				pointPool.free(deadP);
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		final ShapeRenderer shapeRenderer = GameHolder.get().shapeRenderer;
		// The batch is ended before ShapeRenderer draws and begun again before super.draw because
		// the two cannot both be active.
		if (trailing || points.size > 0) {
			batch.end();

			if (points.size > 0) {
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
				shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

				TrailPoint lastP = points.first();
				for (int i = 0; i < points.size; i++) {
					TrailPoint p = points.get(i);
					// Segment i runs from alpha i × 0.1 to (i + 1) × 0.1, and its width scales by
					// the same factor, so the oldest end is transparent and zero-width; e.g.
					// segment 9 ends fully opaque, 30.4 units each side of the centre with origin
					// 38.
					float fromAlpha = i * 0.1f;
					float toAlpha = fromAlpha + 0.1f;

					float cosA = (float) (Math.cos(lastP.angle) * getOriginX() * fromAlpha) * 0.8f;
					float sinA = getOriginX() * (float) Math.sin(lastP.angle) * fromAlpha * 0.8f;
					float cosA2 = getOriginX() * (float) Math.cos(p.angle) * toAlpha * 0.8f;
					float sinA2 = getOriginX() * (float) Math.sin(p.angle) * toAlpha * 0.8f;

					startColor.a = fromAlpha;
					endColor.a = toAlpha;
					// Two triangles form a quad from the previous point's edge pair to this
					// point's edge pair, with alpha blending from the start colour to the end
					// colour.
					shapeRenderer.triangle(lastP.x + cosA, lastP.y + sinA, lastP.x - cosA, lastP.y - sinA, p.x + cosA2, p.y + sinA2, startColor, startColor, endColor);
					shapeRenderer.triangle(lastP.x - cosA, lastP.y - sinA, p.x + cosA2, p.y + sinA2, p.x - cosA2, p.y - sinA2, startColor, endColor, endColor);

					lastP = p;
				}

				shapeRenderer.end();
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}

			batch.begin();
		}

		super.draw(batch, parentAlpha);
	}

}
