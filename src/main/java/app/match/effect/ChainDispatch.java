/*
 * Deferred runnable that builds an explode move from the groups collected by a MoveToMatchStep and
 * hands it to that step's resolve handler.
 */
package app.match.effect;

import app.match.level.model.ExplodeInformation;
import game.board.element.BoardState;

import java.util.List;

public class ChainDispatch implements Runnable{
	
	public final MoveToMatchStep owner;
	public final List matched;

	public ChainDispatch(MoveToMatchStep owner, List matched){
		this.owner = owner;
		this.matched  = matched;
	}
	
	@Override
	public void run(){
		BoardState model = owner.board;
		// The move index is set to the owner's priority, 110 for MoveToMatchStep, before the move
		// is built.
		model.moveIndex = owner.priority;
		ExplodeInformation move = model.createMove(null, null, matched, true);
		owner.context.resolveHandler.explode2(move);
	}
}
