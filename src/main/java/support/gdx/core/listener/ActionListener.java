package support.gdx.core.listener;

import engine.core.action.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs its steps one after another: each step calls onComplete when done, which starts the next.
 */
public class ActionListener {
	public List<Action> steps = new ArrayList<Action>();
	private int index;

	public void execute(Map<String, Object> paramMap) {
		index = 0;
		onComplete(paramMap);
	}

	public void onComplete(Map<String, Object> paramMap) {
		if (index < steps.size()) {
			Action step = steps.get(index++);
			step.execute(paramMap, this);
		}
	}

	public void onSuccess(Map<String, Object> paramMap) {
		onComplete(paramMap);
	}

	/** Ends the chain: the remaining steps do not run. */
	public void onFailure(Map<String, Object> paramMap) {
		index = steps.size();
	}
}
