package com.fenvabex.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A bar filled by value / maximum, drawn by subclasses (background, then the horizontal or the
 * vertical fill). The code names the maximum {@code max}, {@code maxValue} or {@code maxAmount}
 * and the value setter {@code setProgress}, {@code setValue} or {@code setAmount}; each bar uses
 * one name, and the first maximum set above zero of maxValue, maxAmount, max counts.
 */
public class BaseProgressBar extends Actor {

	public float value;
	public float max = 1f;
	public float maxValue;
	public float maxAmount;
	public boolean vertical;

	public BaseProgressBar(float value) {
		this.value = value;
	}

	public float getMax() {
		if (maxValue > 0) {
			return maxValue;
		}
		if (maxAmount > 0) {
			return maxAmount;
		}
		return max;
	}

	public float getPercent() {
		float m = getMax();
		if (m <= 0) {
			return 0;
		}
		return MathUtils.clamp(value / m, 0f, 1f);
	}

	public void setValue(float value) {
		this.value = value;
	}

	public void setProgress(float progress) {
		setValue(progress);
	}

	public void setAmount(float amount) {
		setValue(amount);
	}

	public void drawBackground(Batch batch, float parentAlpha) {
	}

	public void drawHorizontal(Batch batch, float parentAlpha) {
	}

	public void drawVertical(Batch batch, float parentAlpha) {
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color old = batch.getColor().cpy();
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		drawBackground(batch, parentAlpha);
		if (getPercent() > 0) {
			if (vertical) {
				drawVertical(batch, parentAlpha);
			} else {
				drawHorizontal(batch, parentAlpha);
			}
		}
		batch.setColor(old);
	}
}
