/*
 * Final check before the board goes idle. During a shuffle it tells the screen the shuffle is
 * full. Otherwise, when no hint is pending and checkGameState returns false, it marks the board
 * initialised and completes. In the remaining cases the listener is not called here.
 */
package app.match.effect;

import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import match3.game.board.ui.BoardGroup;

import java.util.Map;

public class IdleCheckStep extends ActionStep {
	
	public IdleCheckStep(BoardGroup handler){
		super(handler);
		this.priority = 1040;
	}

	@Override
	public void execute(Map<String,Object> paramMap, ActionListener listener) {
		Logger.log(IdleCheckStep.class.getName());

		if(board.isShuffling){
			this.context.screen.onShuffleFull();
		}else if(!board.hasHint && !this.context.checkGameState()){
			board.isInited = true;
			listener.onComplete(paramMap);
		}
	}

}
