/*
 * Turns a linked element group whose link count has reached eight into a big bomb and explodes the
 * whole group. It scans every linked element on the board, keeps the group heads at full count,
 * converts the first one into a big bomb magic, and hands an explode move to the resolve handler.
 * If no group qualifies, the step completes at once.
 */
package app.match.effect;

import app.element.barrier.LinkedElement;
import cn.lorrolix.match3.core.enums.MagicType;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import game.board.element.Element;
import game.board.element.MagicElement;
import common.util.GameUtils;
import match3.game.board.ui.BoardGroup;
import app.match.level.model.ExplodeInformation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * to create big bomb
 */
public class BigBombStep extends ActionStep {

	public BigBombStep(BoardGroup handler){
		super(handler);
		this.priority = 175;
	}

	@Override
	public void execute(Map<String,Object> paramMap, ActionListener listener) {
		Logger.log(BigBombStep.class.getName());

		List<LinkedElement> matched = null;
		List<Element> tmp = board.controller.findAll(LinkedElement.class);

		if (tmp.size() > 0) {
			matched = new ArrayList<LinkedElement>();
			for (Element t : tmp) {
				// Each element is reduced to the head of its link group, or itself, so a group is
				// checked once even when several members are found.
				Element p = ((LinkedElement) t).getLinkedOrSelf();
				if (matched.contains(p)) {
					continue;
				}
				int linkCount = ((LinkedElement) p).linkCount;
				// Eight is the cap that CounterStep counts up to, so only full groups qualify.
				if (linkCount >= 8) {
					matched.add((LinkedElement) p);
				}
			}
		}

		if (matched != null && matched.size() > 0) {
			// Only the first full group is converted in one run.
			LinkedElement source = matched.get(0);
			MagicElement newMagic = GameUtils.createMagicElement(MagicType.bigBomb);
			source.setMagic(newMagic);
			source.state.forceExplode = true;
			
			// The source and every linked element go in as separate one-cell groups, all marked
			// forced to explode.
			List<List<Element>> allMatches = new ArrayList<List<Element>>();
			// Linked members are marked for forced explosion one by one, because the source's flag
			// covers only the source.
			if(source.linkedList!=null){
				Element temp;
				for(Iterator<Element> it = source.linkedList.iterator(); it.hasNext();){
					temp = it.next();
					((LinkedElement)temp).state.forceExplode = true;
					allMatches.add(GameUtils.toCellList(temp));
				}
			}
			
			allMatches.add(GameUtils.toCellList(source));
			
			// When a move is built, completion is left to the resolve handler and the listener is
			// not called here.
			ExplodeInformation move = board.createMove(null, null, allMatches, true);
			context.resolveHandler.explode2(move);
			
		}else{
			listener.onComplete(paramMap);
		}
	}
}
