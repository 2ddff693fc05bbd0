/*
 * An autoplay action step that asks the board's hint finder for the best swap in the region
 * bounded by the cursor and board size, then performs that swap and counts it as one move. It
 * reads shared board state (cells, cursor, dimensions, move queue, level and score) through the
 * inherited board and context fields.
 */
package app.autoplay;

import support.gdx.core.listener.ActionListener;
import common.util.Logger;

import game.board.element.Element;
import app.scoring.CellListSupplier;
import app.scoring.MoveSearcher;
import app.match.level.model.ElementPair;
import app.match.level.model.MagicGroup;
import app.match.effect.ActionStep;
import match3.game.board.ui.BoardGroup;

import java.util.Map;

/**
 * 执行自动游戏
 *
 */
public class AutoPlayHandler extends ActionStep {
	public AutoPlayHandler(BoardGroup boardGroup) {
		super(boardGroup);

		// Priority 1050 sits above the judge step's 1040 and the time-limit step's 100.
		priority = 1050;
	}

	// swaps the best move found on the board and counts it as a move
	@Override
	public void execute(Map<String, Object> params, ActionListener callbackHandler) {
		Logger.debug(AutoPlayHandler.class.getName());

		CellListSupplier hintFinder = context.hintFinder;
		// The hint finder is cast to MoveSearcher, so it must be one. A null result takes the else
		// branch, so nothing is swapped or counted.
		MagicGroup magicElements = ((MoveSearcher) hintFinder).bestSwap(board.gridCells, board.cursorX, board.boardWidth, board.cursorY, board.boardHeight);
		if (magicElements != null) {
			ElementPair pair = magicElements.pair;
			Element element = pair.first;
			Element other = pair.second;
				context.swapElements(element, other, true);
				// The move is counted after the swap, so the judge step's 60-move cap and
				// move-limit checks include it.
				board.moveQueue.moveCount++;

				Logger.debug("AutoPlayHandler() - level=" + board.level
					+ ",moves=" + board.moveQueue.moveCount
					+ ",score=" + board.levelState.score);
		}else{
			Logger.debug(AutoPlayHandler.class.getName()+",不可能啊！>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		}
	}
}
