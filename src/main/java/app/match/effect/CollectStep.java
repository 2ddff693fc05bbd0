/*
 * Gathers natural matches in the visible board window. It then adds each element from the
 * registered collectors as its own one-cell group, unless that element already appears in a group.
 * If anything matched, one explode move goes to the resolve handler; otherwise the step completes.
 */
package app.match.effect;

import app.match.level.model.ExplodeInformation;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import game.board.element.Element;
import common.util.GameUtils;
import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectStep extends ActionStep {

	/**
	 * Collectors run in list order, and an element returned by an earlier collector is already in
	 * matched, so a later one cannot add it again.
	 */
	public List<CollectBaseStep> collectors = new ArrayList<CollectBaseStep>(); 
	
	public CollectStep(BoardGroup handler){
		super(handler);
		
		this.priority = 160;
	}

	@Override
	public void execute(Map<String,Object> paramMap, ActionListener listener) {
		Logger.log(CollectStep.class.getName());
		
		//check natural matches
		List<List<Element>> matched = board.controller.findMatches(board.gridCells, board.cursorX, board.boardWidth, board.cursorY, board.boardHeight);
		
		if(matched.size()>0) {
			// The multiplier grows once per pass that has natural matches, not once per group;
			// collector-only matches leave it unchanged.
			board.multiplier++;
			
			if(!board.gameOver) {
				// The move queue count advances only while the game is not over.
				board.moveQueue.count++;
			}
		}
		
		//check other matches
		for(CollectBaseStep step : collectors){
			List<Element> futures = step.collectMatches();
			
			if(futures!=null && futures.size()>0){
				for(Element e : futures){
					if(!GameUtils.containsElement(matched, e)){
						List<Element> candidate = new ArrayList<Element>();
						candidate.add(e);
						matched.add(candidate);
					}
				}
			}
		}

		// Completion is left to the resolve handler when a move is made.
		if (GameUtils.hasAnyMatch(matched)) {
			ExplodeInformation move = board.createMove(null, null, matched, true);
			this.context.resolveHandler.explode2(move);
		} else {
			listener.onComplete(paramMap);
		}
	}

}
