package framework.common.core.action;

import engine.core.action.Action;

import support.gdx.core.listener.ActionListener;

import java.util.Map;

/**
 * A step of an ActionListener chain written as a handler: it ends with listener.onSuccess or
 * listener.onFailure.
 */
public abstract class ActionHandler extends Action {

	public abstract void handle(Map<String, Object> params, ActionListener listener);

	@Override
	public void execute(Map<String, Object> paramMap, ActionListener listener) {
		handle(paramMap, listener);
	}
}
