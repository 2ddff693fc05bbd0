package support.gdx.core.listener;

import engine.core.action.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs its steps one after another as a queue: execute and onComplete both take the next step off
 * the list and run it (a step that is done calls either of them, SuperElementHandler uses execute).
 */
public class ActionListener {
	public List<Action> steps = new ArrayList<Action>();

	public void execute(Map<String, Object> paramMap) {
		onComplete(paramMap);
	}

	public void onComplete(Map<String, Object> paramMap) {
		if (!steps.isEmpty()) {
			Action step = steps.remove(0);
			step.execute(paramMap, this);
		}
	}

	public void onSuccess(Map<String, Object> paramMap) {
		onComplete(paramMap);
	}

	/** Ends the chain: the remaining steps do not run. */
	public void onFailure(Map<String, Object> paramMap) {
		steps.clear();
	}
}
