/*
 * Builds scene2d actions from named ActionDefine trees, which the constructor registers once.
 * createAction looks up a tree by name, and build walks it recursively. Sequence, parallel, repeat
 * and forever nodes become container actions. Each leaf becomes a libGDX action or a
 * CurveMoveAction, and its props are read with a default for each. Caller params are merged into a
 * copy of any node that has an id, and the same map is passed down so every step can pick up its
 * own keys.
 */
package app.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.common.uiediter.entry.ActionDefine;
import com.fenvabex.common.uiediter.entry.ActionDefine.ActionType;

import java.util.HashMap;
import java.util.Map;

/**
 * Named preset actions ({@link ActionDefine} trees) and the scene2d actions built from them.
 * A caller's params override a step's props under "stepId.prop" (e.g. "r.runnable",
 * "pmt.x"). Props: x, y, duration, interpolation (a field of Interpolation), alpha, rotation,
 * visible, count, disY (arc height), cx/cy (curve control point), align ("center": x, y place the
 * actor's centre), runnable.
 */
public class ActionFactory {

	/**
	 * Set lazily by getInstance. The constructor is public, so other instances can exist beside
	 * this one.
	 */
	public static ActionFactory instance;

	/**
	 * Maps a preset name to its definition tree and is filled by definePresets. Putting a name
	 * again replaces the earlier tree.
	 */
	public Map<String, ActionDefine> actions = new HashMap<String, ActionDefine>();

	public static ActionFactory getInstance() {
		if (instance == null) {
			instance = new ActionFactory();
		}
		return instance;
	}

	public ActionFactory() {
		definePresets();
	}

	/**
	 * Throws IllegalArgumentException for an unknown name. params may be null, in which case every
	 * step keeps its preset props.
	 */
	public Action createAction(String name, Map<String, Object> params) {
		ActionDefine define = actions.get(name);
		if (define == null) {
			throw new IllegalArgumentException("no preset action " + name);
		}
		return build(define, params);
	}

	public Action createPresetAction(String name) {
		return createAction(name, null);
	}

	// ---- building ----

	private Action build(ActionDefine define, Map<String, Object> params) {
		// Only a node with an actionId can take overrides. For example, for id pmt the key "pmt.x"
		// becomes prop x on the copy, while keys for other ids are ignored at this node. Without
		// params the stored definition is read directly.
		ActionDefine d = define;
		if (params != null && define.actionId != null) {
			d = define.copy();
			String prefix = define.actionId + ".";
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (e.getKey().startsWith(prefix)) {
					d.props.put(e.getKey().substring(prefix.length()), e.getValue());
				}
			}
		}
		// A missing duration gives 0, so the action completes on its first act. A missing
		// interpolation name gives null, which TemporalAction treats as linear.
		float duration = f(d, "duration", 0f);
		Interpolation interpolation = interpolation(d.getString("interpolation"));
		switch (d.actionType) {
		case sequence: {
			SequenceAction sequence = new SequenceAction();
			for (ActionDefine child : d.actions) {
				sequence.addAction(build(child, params));
			}
			return sequence;
		}
		case parallel: {
			ParallelAction parallel = new ParallelAction();
			for (ActionDefine child : d.actions) {
				parallel.addAction(build(child, params));
			}
			return parallel;
		}
		case repeat:
			// count is read as a float and truncated, so 2.7 repeats twice. Only the first child
			// is built.
			return Actions.repeat((int) f(d, "count", 1f), build(d.actions.get(0), params));
		case forever:
			return Actions.forever(build(d.actions.get(0), params));
		case scaleBy:
			return Actions.scaleBy(f(d, "x", 0f), f(d, "y", 0f), duration, interpolation);
		case scaleTo:
			// scaleTo defaults to 1 and scaleBy to 0, so a missing axis stays unchanged in both.
			return Actions.scaleTo(f(d, "x", 1f), f(d, "y", 1f), duration, interpolation);
		case moveTo:
			// The point chosen by align is placed at x, y; moveBy below ignores align.
			return Actions.moveToAligned(f(d, "x", 0f), f(d, "y", 0f), align(d), duration, interpolation);
		case moveBy:
			return Actions.moveBy(f(d, "x", 0f), f(d, "y", 0f), duration, interpolation);
		case rotateTo:
			return Actions.rotateTo(f(d, "rotation", 0f), duration, interpolation);
		case rotateBy:
			return Actions.rotateBy(f(d, "rotation", 0f), duration, interpolation);
		case alpha:
			return Actions.alpha(f(d, "alpha", 1f), duration, interpolation);
		case delay:
			return Actions.delay(duration);
		case visible:
			// Any value other than the string "false", including a missing prop, makes the actor
			// visible.
			return Actions.visible(!"false".equals(d.getString("visible")));
		case removeActor:
			return Actions.removeActor();
		case bezinerMoveTo:
		case bezinerMoveBy:
		case parabolaMoveTo: {
			// Taken from the action pool. Every field is assigned below, so nothing carries over
			// from an earlier use.
			CurveMoveAction move = Actions.action(CurveMoveAction.class);
			// bezinerMoveTo is absolute along a Bezier curve, bezinerMoveBy is the same but
			// relative, and parabolaMoveTo is absolute along the parabola.
			move.relative = d.actionType == ActionType.bezinerMoveBy;
			move.parabola = d.actionType == ActionType.parabolaMoveTo;
			move.endX = f(d, "x", 0f);
			move.endY = f(d, "y", 0f);
			move.disY = f(d, "disY", 100f);
			// The given control point is used only when both cx and cy are present. With only one
			// of them, the disY point is used instead.
			move.hasControl = d.props.containsKey("cx") && d.props.containsKey("cy");
			move.controlX = f(d, "cx", 0f);
			move.controlY = f(d, "cy", 0f);
			move.align = align(d);
			move.setDuration(duration);
			move.setInterpolation(interpolation);
			return move;
		}
		case runnable: {
			Object r = d.props.get("runnable");
			// No preset sets this prop, so the callback has to come through params, for example as
			// "r.runnable".
			return Actions.run(r instanceof Runnable ? (Runnable) r : null);
		}
		default:
			throw new IllegalArgumentException("unknown action type " + d.actionType);
		}
	}

	private static float f(ActionDefine d, String name, float defaultValue) {
		Float value = d.getFloat(name);
		return value == null ? defaultValue : value;
	}

	private static int align(ActionDefine d) {
		// Any align other than "center" means the bottom-left corner.
		return "center".equals(d.getString("align")) ? Align.center : Align.bottomLeft;
	}

	/**
	 * Uses reflection to look up a public static field of Interpolation by name, such as
	 * "pow2Out". An unknown name throws IllegalArgumentException when the action is built, not
	 * when the preset is defined.
	 */
	private static Interpolation interpolation(String name) {
		if (name == null) {
			return null;
		}
		try {
			return (Interpolation) Interpolation.class.getField(name).get(null);
		} catch (Exception e) {
			throw new IllegalArgumentException("unknown interpolation " + name);
		}
	}

	/**
	 * Moves along a quadratic curve to (endX, endY) (relative to the start when relative). The
	 * control point is (controlX, controlY) when given, else above the middle of the way by disY;
	 * a parabola rises disY above the straight line at half way.
	 */
	public static class CurveMoveAction extends TemporalAction {

		/**
		 * Configuration assigned by build before the action runs. begin turns it into the start,
		 * end and control points.
		 */
		public boolean relative, parabola, hasControl;
		public float endX, endY, disY, controlX, controlY;
		public int align = Align.bottomLeft;
		/**
		 * Resolved in begin from where the actor is when the action starts, so a relative move
		 * follows the actor's position at that moment.
		 */
		private float x0, y0, x1, y1, cx, cy;

		@Override
		protected void begin() {
			// Read at the align point, so with center the curve starts at the actor's centre, and
			// setPosition below uses the same point.
			x0 = target.getX(align);
			y0 = target.getY(align);
			x1 = relative ? x0 + endX : endX;
			y1 = relative ? y0 + endY : endY;
			if (hasControl) {
				cx = relative ? x0 + controlX : controlX;
				cy = relative ? y0 + controlY : controlY;
			} else {
				// Default control point: x halfway along, y disY above the higher end. For
				// example, from (0,0) to (200,50) with disY 100 the control point is (100,150).
				cx = (x0 + x1) / 2;
				cy = Math.max(y0, y1) + disY;
			}
		}

		@Override
		protected void update(float t) {
			float x, y;
			if (parabola) {
				// A straight line plus 4*disY*t*(1-t), which is 0 at both ends and equals disY at
				// t = 0.5. With disY 100, the midpoint rises 100 above the chord.
				x = x0 + (x1 - x0) * t;
				y = y0 + (y1 - y0) * t + 4 * disY * t * (1 - t);
			} else {
				// Quadratic Bezier: t = 0 gives the start and t = 1 the end. The curve bends
				// toward the control point without passing through it.
				float u = 1 - t;
				x = u * u * x0 + 2 * u * t * cx + t * t * x1;
				y = u * u * y0 + 2 * u * t * cy + t * t * y1;
			}
			target.setPosition(x, y, align);
		}
	}

	// ---- presets ----

	private static ActionDefine def(String id, ActionType type, Object... propsAndChildren) {
		// Arguments are read in order. An ActionDefine becomes the next child; anything else must
		// be a String key followed by its value. A missing value or a non-String key throws at run
		// time.
		ActionDefine d = new ActionDefine();
		d.actionId = id;
		d.actionType = type;
		for (int i = 0; i < propsAndChildren.length; i++) {
			Object o = propsAndChildren[i];
			if (o instanceof ActionDefine) {
				d.actions.add((ActionDefine) o);
			} else {
				d.props.put((String) o, propsAndChildren[++i]);
			}
		}
		return d;
	}

	/**
	 * These containers have no id, so they take no overrides themselves, but their children still
	 * read theirs.
	 */
	private static ActionDefine seq(Object... children) {
		return def(null, ActionType.sequence, children);
	}

	private static ActionDefine par(Object... children) {
		return def(null, ActionType.parallel, children);
	}

	private void put(String name, ActionDefine define) {
		actions.put(name, define);
	}

	/**
	 * Runs from the constructor. Step ids are the keys callers override, for example "r.runnable"
	 * for a final callback or "pmt.x" and "pmt.y" for a flight's end point.
	 */
	private void definePresets() {
		// dialogs and toasts
		put("DialogShow", seq(def("v", ActionType.visible, "visible", "true"),
				def("a", ActionType.alpha, "alpha", 1, "duration", 0.2f, "interpolation", "pow2Out")));
		// The runnable step r runs only after the 0.2 s fade, so its callback sees the actor
		// already transparent.
		put("DialogHide", seq(def("a", ActionType.alpha, "alpha", 0, "duration", 0.2f, "interpolation", "pow2In"),
				def("r", ActionType.runnable)));
		// Alpha is set to 0 before the actor becomes visible, so it never shows at full opacity
		// before fading in.
		put("DialogGrayBgShow", seq(def("a0", ActionType.alpha, "alpha", 0), def("v", ActionType.visible, "visible", "true"),
				def("a", ActionType.alpha, "alpha", 1, "duration", 0.2f)));
		// Fades in over 0.2 s, holds for 1.5 s and fades out over 0.3 s, 2.0 s in all. It ends at
		// alpha 0 without hiding the actor.
		put("ToastDialogShow", seq(def("a0", ActionType.alpha, "alpha", 0), def("v", ActionType.visible, "visible", "true"),
				def("a", ActionType.alpha, "alpha", 1, "duration", 0.2f), def("d", ActionType.delay, "duration", 1.5f),
				def("a2", ActionType.alpha, "alpha", 0, "duration", 0.3f)));
		// LevelScreen starts the pack off the left edge: it crosses the screen while bobbing
		put("LuckyPackFly", par(def("across", ActionType.moveBy, "x", 900, "duration", 16f),
				def(null, ActionType.forever, seq(def("up", ActionType.moveBy, "y", 15, "duration", 0.8f, "interpolation", "sine"),
				def("down", ActionType.moveBy, "y", -15, "duration", 0.8f, "interpolation", "sine")))));
		// Each step lasts 0.1 s, so the press pulse takes 0.2 s and ends back at scale 1.
		put("BoosterClicked", seq(def("s1", ActionType.scaleTo, "x", 1.2f, "y", 1.2f, "duration", 0.1f),
				def("s2", ActionType.scaleTo, "x", 1, "y", 1, "duration", 0.1f)));

		// landing of a dropped element, by the side it came from
		put("EleDropDown", seq(def("s1", ActionType.scaleTo, "x", 1.1f, "y", 0.9f, "duration", 0.06f),
				def("s2", ActionType.scaleTo, "x", 1, "y", 1, "duration", 0.06f)));
		// The same squash as EleDropDown: wider and shorter, then back. The left and right presets
		// squash the other way.
		put("EleDropUp", seq(def("s1", ActionType.scaleTo, "x", 1.1f, "y", 0.9f, "duration", 0.06f),
				def("s2", ActionType.scaleTo, "x", 1, "y", 1, "duration", 0.06f)));
		put("EleDropLeft", seq(def("s1", ActionType.scaleTo, "x", 0.9f, "y", 1.1f, "duration", 0.06f),
				def("s2", ActionType.scaleTo, "x", 1, "y", 1, "duration", 0.06f)));
		put("EleDropRight", seq(def("s1", ActionType.scaleTo, "x", 0.9f, "y", 1.1f, "duration", 0.06f),
				def("s2", ActionType.scaleTo, "x", 1, "y", 1, "duration", 0.06f)));

		// collected elements flying to their target
		put("EleFlyTop", seq(par(def("mb", ActionType.moveBy, "duration", 0.2f), def("st", ActionType.scaleTo, "x", 1.3f, "y", 1.3f, "duration", 0.2f)),
				par(def("pmt", ActionType.parabolaMoveTo, "duration", 0.5f, "disY", 100, "interpolation", "pow2In"),
						def("st2", ActionType.scaleTo, "x", 0.6f, "y", 0.6f, "duration", 0.5f)),
				def("r", ActionType.runnable)));
		// Like the flight above, except the first 0.2 s only waits while scaling up and the final
		// scale is kept. pmt.x and pmt.y must be supplied, because the defaults fly to (0, 0).
		put("SpineEleFlyTop", seq(par(def("d", ActionType.delay, "duration", 0.2f), def("st", ActionType.scaleTo, "x", 1.3f, "y", 1.3f, "duration", 0.2f)),
				def("pmt", ActionType.parabolaMoveTo, "duration", 0.5f, "disY", 100, "interpolation", "pow2In"),
				def("r", ActionType.runnable)));
		// Absolute curve with centre alignment, so bmt.x and bmt.y set where the centre lands. The
		// two scale steps add up to 0.5 s, the same as the flight.
		put("EleHelperFly", par(def("bmt", ActionType.bezinerMoveTo, "duration", 0.5f, "disY", 100, "align", "center"),
				seq(def("st1", ActionType.scaleTo, "x", 1.5f, "y", 1.5f, "duration", 0.25f),
						def("st2", ActionType.scaleTo, "x", 1, "y", 1, "duration", 0.25f))));
		// Starts at scale 0, grows with swingOut while arcing 120 up, then runs r.
		put("ElePartnerPop", seq(def("s0", ActionType.scaleTo, "x", 0, "y", 0),
				par(def("pmt", ActionType.parabolaMoveTo, "duration", 0.5f, "disY", 120),
						def("st", ActionType.scaleTo, "x", 1, "y", 1, "duration", 0.5f, "interpolation", "swingOut")),
				def("r", ActionType.runnable)));

		// board
		put("GameAdd5Moves", seq(def("s0", ActionType.scaleTo, "x", 0, "y", 0), def("v", ActionType.visible, "visible", "true"),
				def("s1", ActionType.scaleTo, "x", 1.2f, "y", 1.2f, "duration", 0.2f), def("s2", ActionType.scaleTo, "x", 1, "y", 1, "duration", 0.1f),
				def("d", ActionType.delay, "duration", 0.6f), def("a", ActionType.alpha, "alpha", 0, "duration", 0.3f),
				def("h", ActionType.visible, "visible", "false"), def("a1", ActionType.alpha, "alpha", 1)));
		// mb has no x or y, so it moves by zero unless the caller supplies mb.x and mb.y. r runs
		// when the move ends.
		put("GameContainerMove", seq(def("mb", ActionType.moveBy, "duration", 0.5f, "interpolation", "pow2Out"), def("r", ActionType.runnable)));
		// The offsets +8, -16, +16 and -8 sum to zero, so the container ends where it started
		// after 0.24 s.
		put("GameContainerShake", seq(def("m1", ActionType.moveBy, "x", 8, "duration", 0.04f), def("m2", ActionType.moveBy, "x", -16, "duration", 0.08f),
				def("m3", ActionType.moveBy, "x", 16, "duration", 0.08f), def("m4", ActionType.moveBy, "x", -8, "duration", 0.04f),
				def("r", ActionType.runnable)));
		put("GameMoveStepShow", seq(def("a0", ActionType.alpha, "alpha", 0), def("v", ActionType.visible, "visible", "true"),
				def("a", ActionType.alpha, "alpha", 1, "duration", 0.2f)));
		// The steps run in sequence, so the scale pulse starts only after the 0.5 s rise.
		put("GameStarFly", seq(def("m", ActionType.moveBy, "y", 500, "duration", 0.5f, "interpolation", "pow2Out"), def("s1", ActionType.scaleTo, "x", 1.5f, "y", 1.5f, "duration", 0.2f, "interpolation", "pow2Out"),
				def("s2", ActionType.scaleTo, "x", 1, "y", 1, "duration", 0.2f, "interpolation", "pow2In"), def("r", ActionType.runnable)));
	}
}
