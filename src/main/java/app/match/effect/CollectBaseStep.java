/*
 * Base for collectors plugged into CollectStep: collectMatches returns elements to explode as
 * extra one-cell groups, or null or empty for none.
 */
package app.match.effect;

import game.board.element.Element;
import match3.game.board.ui.BoardGroup;

import java.util.List;

public abstract class CollectBaseStep extends ActionStep {
	
	public CollectBaseStep(BoardGroup handler) {
		super(handler);
	}

	public abstract List<Element> collectMatches();

}
