package engine.core.action;

import support.gdx.core.listener.ActionListener;

import java.util.Map;

/**
 * One step of an ActionListener chain. Steps run in ascending priority.
 */
public abstract class Action implements Comparable<Action> {
	public int priority;

	public abstract void execute(Map<String, Object> paramMap, ActionListener listener);

	@Override
	public int compareTo(Action other) {
		return Integer.compare(this.priority, other.priority);
	}
}
