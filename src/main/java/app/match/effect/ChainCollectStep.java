/*
 * Collects the union barriers that belong to each recorded walker. For each walker it scans the
 * grid for union barriers with the same label, marks them unbreakable, and returns each one once
 * as an extra match. The walker list is then emptied so the same walkers are not collected again.
 * Returns null when there are no walkers.
 */
package app.match.effect;

import app.element.barrier.UnionBarrier;
import game.board.element.Element;
import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.List;

public class ChainCollectStep extends CollectBaseStep {
	
	public ChainCollectStep(BoardGroup handler){
		super(handler);
	}

	@Override
	public List<Element> collectMatches() {
		List<Element> matched = null;
		if (!board.walkers.isEmpty()) {
			matched = new ArrayList<Element>();
			for (UnionBarrier walker : board.walkers) {
				List<UnionBarrier> childList = new ArrayList<UnionBarrier>();
				String label = walker.label;
				// find child list
				for (int y = 0; y < board.sizeY; y++) {
					for (int x = 0; x < board.sizeX; x++) {
						Element cell = board.getCell(x, y);
						if (cell!=null && cell instanceof UnionBarrier) {
							UnionBarrier ub = ((UnionBarrier) cell);
							if (ub.label!=null && ub.label.equals(label)) {
								childList.add(ub);
							}
						}
					}
				}
				if (childList.size() > 0) {
					for(UnionBarrier e : childList) {
						e.unbreakable = true;
						// Walkers that share a label would find the same barriers, so duplicates
						// are skipped.
						if (!matched.contains(e)) {
							matched.add(e);
						}
					}
				}
			}
			board.walkers.clear();
		}
		return matched;
	}

}
