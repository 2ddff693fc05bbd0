/*
 * Role panel whose round end plays the role's use animation and then launches a pop actor.
 * Subclasses supply that actor, the start and end points, and what happens on arrival. When the
 * use animation fires its use event, the actor is centred on the end point, added to the stage and
 * run through the ElePartnerPop effect with the start point as its pmt parameters.
 * PopEffectRunnable then calls onArrive with the start point, removes the actor and runs the
 * round's onDone.
 */
package app.game.effect;

import app.match.level.model.ElementMagicPair;
import match3.game.board.ui.BoardGroup;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import common.util.GameUtils;

import java.util.HashMap;

/**
 * 角色使用技能后弹出飞行元素的效果
 *
 */
public abstract class PopEffect extends RoleProgressActor {



	public PopEffect(String elementCode, int maxValue,BoardGroup stage) {
		super(elementCode,  maxValue, stage);


	}
	

	@Override
	public void onRoundEnd(final Runnable onDone) {
		// The base call resets value, refreshes the labels and counts the use in the move
		// statistics before any animation starts.
		super.onRoundEnd(onDone);

		final Vector2 startPosition = getStartPosition();
		// With no start point, the use animation plays without a callback and onDone runs at once
		// instead of after the flight.
		if (startPosition != null) {

			Runnable runnable = new Runnable() {

				@Override
				public void run() {

					Actor actor = createPopActor();
					Vector2 pos = getEndPosition();
					actor.setPosition(pos.x, pos.y, Align.center);
					screen.getStage().addActor(actor);

					HashMap<String, Object> themeParams = new HashMap<String, Object>();
					// Subtracting half the width and height turns the start centre into the
					// actor's bottom-left corner; e.g. a 76-wide actor and a start x of 300 give
					// pmt.x 262.
					themeParams.put("pmt.x", startPosition.x - actor.getWidth() / 2);
					themeParams.put("pmt.y", startPosition.y - actor.getHeight() / 2);

					Runnable runnable = new PopEffectRunnable(PopEffect.this, startPosition, actor, onDone);
					themeParams.put("r.runnable", runnable);

					GameUtils.runEffect(actor, "ElePartnerPop", themeParams);
				}
			};
			playUseAnimation(runnable);
		} else {
			playUseAnimation(null);
			onDone.run();
		}



	}

	public abstract Actor createPopActor();

	public abstract Vector2 getStartPosition();

	public abstract Vector2 getEndPosition();

	public abstract void onArrive(Vector2 hex);

	public static class PopEffectItem implements Comparable<Object> {

		public ElementMagicPair item;
		public int priority;

		@Override
		public int compareTo(Object other) {
			// Orders by descending priority: a higher priority compares as smaller, so priority 5
			// sorts before 2. Any argument that is not a PopEffectItem fails the cast.
			PopEffectItem val = (PopEffectItem) other;
			int ret = 0;

			if (val.priority > this.priority) {
				ret = 1;
			} else if (val.priority < this.priority) {
				ret = -1;
			}

			return ret;
		}
	}

}
