/*
 * An autoplay judging step that either ends the test run of a level or lets play go on. A
 * shuffling board ends the level as a failure. When no hint is pending, it caps runs at 60 moves
 * and reports success when the targets are reached. Otherwise it marks the board initialised and
 * passes control on through the callback.
 */
package app.autoplay;

import common.util.GameUtils;

import cn.lorrolix.match3.core.enums.JudgeResult;

import app.match.effect.ActionStep;
import app.match.level.model.LevelStats;
import match3.game.board.ui.BoardGroup;

import support.gdx.core.listener.ActionListener;
import common.util.Logger;

import java.util.Map;

public class LevelJudgeHandler extends ActionStep {

	public LevelJudgeHandler(BoardGroup element) {
		super(element);
		priority = 1040;
	}

	@Override
	public void execute(Map<String, Object> params, ActionListener callbackHandler) {
		Logger.debug(LevelJudgeHandler.class.getName());
		if (board.isShuffling) {
			AutoPlayManager.finishLevel(false, "refresh",board);
			return;
		}

		// While the board has a hint, nothing is judged and the callback is not called.
		if (!board.hasHint) {
			LevelStats stats = board.levelState;
			JudgeResult result = JudgeResult.goOn;
			if (GameUtils.isTargetReached(stats)) {
				result = JudgeResult.reward;
			}
			// The cap is checked before the success outcome, so targets reached on move 60 or
			// later are reported as overTestMoves.
			if (board.moveQueue.moveCount >= 60) {
				AutoPlayManager.finishLevel(false, "overTestMoves",board);
				return;
			}
			
			if (result == JudgeResult.success || result == JudgeResult.reward) {
				board.gameOver = true;
				
				// Success within the level's move limit is reported as "sucess"; beyond it, as
				// "overMoves", but still with success true.
				if(board.moveQueue.moveCount <= board.levelData.getPassCondition().getMoveLimit()){
					AutoPlayManager.finishLevel(true, "sucess",board);
					return;
				}else{
					AutoPlayManager.finishLevel(true, "overMoves",board);
					return;
				}	
			} else {
				board.isInited = true;
				callbackHandler.onSuccess(params);
			}
		}
	}
}
