/*
 * Explosion handler that marks extra elements before the base explosion preparation and sorts
 * magic elements before the base magic planning.
 */
package app.stage.magic;

import game.board.element.Element;
import app.board.refill.ExplosionHandler;
import app.match.level.model.ExplodeInformation;
import match3.game.board.ui.BoardGroup;
import common.util.GameUtils;

import java.util.List;

public class MagicStepHelper extends ExplosionHandler {

	public MagicStepHelper(BoardGroup controller) {
		super(controller);
	}

	@Override
	public void prepareExplosion(ExplodeInformation plan) {
		// For a swap of two cells, if either holds a magic element, both are marked; an empty cell
		// is skipped.
		if (plan.firstGridPoint != null && plan.secondGridPoint != null) {
			Element first = board.getCell(plan.firstGridPoint.x, plan.firstGridPoint.y);
			Element second = board.getCell(plan.secondGridPoint.x, plan.secondGridPoint.y);

			if (GameUtils.isMagic(first) || GameUtils.isMagic(second)) {
				if (first != null) {
					first.state.marked = true;
				}
				if (second != null) {
					second.state.marked = true;
				}
			}
		} else if (plan.firstGridPoint != null) {
			Element hex = board.getCell(plan.firstGridPoint.x, plan.firstGridPoint.y);
			if (GameUtils.isMagic(hex)) {
				for (List<Element> matches : plan.currMatchElements) {
					for (Element ele : matches) {
						ele.state.marked = true;
					}
				}
			}
		}
		// The base preparation runs after the marking in every branch.
		super.prepareExplosion(plan);
	}

	@Override
	public void planMagic(List<Element> magics, ExplodeInformation plan) {
		// The list is sorted in place, so the base planning receives the magics in sortMagicList's
		// order.
		GameUtils.sortMagicList(magics);
		super.planMagic(magics, plan);
	}

}
