/*
 * An autoplay step that ends a level as a failure once ten minutes have passed since the move
 * queue's start time. Otherwise it marks the board initialised and continues the chain through the
 * callback.
 */
package app.autoplay;

import match3.game.board.ui.BoardGroup;

import app.match.effect.ActionStep;

import support.gdx.core.listener.ActionListener;
import common.util.Logger;

import java.util.Map;

public class TimeLimitHandler extends ActionStep {

	public TimeLimitHandler(BoardGroup boardGroup) {
		super(boardGroup);
		priority = 100;
	}

	@Override
	public void execute(Map<String, Object> params, ActionListener callbackHandler) {
		Logger.debug(TimeLimitHandler.class.getName());

		long endTime = System.currentTimeMillis();
		// 10 * 60 * 1000 ms is 600000 ms, ten minutes; the level ends at exactly that mark too.
		if (endTime - board.moveQueue.startTime >= 10 * 60*1000) {
			AutoPlayManager.finishLevel(false, "overTime",board);
			return;
		}

		board.isInited = true;
		callbackHandler.onSuccess(params);
	}
}
