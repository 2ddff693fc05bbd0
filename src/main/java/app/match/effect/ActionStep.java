/*
 * Base step for a callback-driven action chain: each step holds the board view group, its model
 * and its event listener, and signals completion by calling the listener with the same parameter
 * map.
 */
package app.match.effect;

import app.match.listener.ElementEventListener;
import engine.core.action.Action;
import support.gdx.core.listener.ActionListener;
import game.board.element.BoardState;
import match3.game.board.ui.BoardGroup;

import java.util.Map;

public class ActionStep extends Action {
	public BoardGroup context;
	public ElementEventListener hud;
	public BoardState board;

	/**
	 * Subclasses read board and context in execute, so they need a non-null handler.
	 */
	public ActionStep(BoardGroup handler){
		this.context = handler;
		if(handler!=null){
			this.board = handler.model;
			this.hud = handler.hud;
		}
	}
	
	@Override
	public void execute(Map<String,Object> paramMap, ActionListener listener) {
		// Does no work and passes the parameter map straight on.
		listener.onComplete(paramMap);
	}
}
