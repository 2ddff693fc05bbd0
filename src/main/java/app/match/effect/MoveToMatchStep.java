/*
 * Consumes the helper-to-target pairs that CrushFlyStep left in board.cellMap. For each pair it
 * moves the helper actor onto the target and triggers ExplodeRunnable there, then fades and
 * removes the actor. It also adds the target, plus any effect-bearing cells in its magic's
 * affected area, as one-cell groups. The map is then cleared, and after a 0.2 delay ChainDispatch
 * sends the groups to the resolve handler; with no pairs the step completes at once.
 */
package app.match.effect;

import app.ui2.SkeletonActor;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import game.board.element.Element;
import game.board.element.ElementGroup;
import game.board.element.MagicElement;
import game.magic.effect.HelperMagic;
import common.util.GameUtils;
import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MoveToMatchStep extends ActionStep {

	public MoveToMatchStep(BoardGroup context){
		super(context);
		this.priority = 110;
	}

	@Override
	public void execute(Map<String,Object> paramMap, ActionListener listener) {
		Logger.log(MoveToMatchStep.class.getName());

		Map<ElementGroup, Element> cellMap;
		if (board.cellMap != null && board.cellMap.size()>0) {
			cellMap = board.cellMap;
		} else {
			cellMap = null;
		}
		if (cellMap != null) {
			List<List<Element>> allMatches = new ArrayList<List<Element>>();
			
			for(Iterator<ElementGroup> it = cellMap.keySet().iterator(); it.hasNext();){
                ElementGroup cellActor = it.next();
				Element target = cellMap.get(cellActor);
				
				SkeletonActor view = cellActor.actor;
				HelperMagic helper = cellActor.cell;
				
				Vector2 targetCenter = this.context.cellCenterOnStage(target.posX, target.posY);
				
				// Clearing drops any actions still running on the helper, so the move starts from
				// where the actor is now.
				cellActor.clearActions();
				// Timeline: move for 0.2, explode, wait 0.4, fade for 0.1, remove. The dispatch
				// below also fires after 0.2, together with the explode.
				cellActor.addAction(
						Actions.sequence(
								Actions.moveTo(targetCenter.x, targetCenter.y, 0.2f),
								Actions.run(new ExplodeRunnable(this,view,helper,target)),
						Actions.delay(0.4f),
						Actions.alpha(0f,0.1f),
						Actions.removeActor()
						)
						);
				
				// Every helper aimed at this target is recorded in relatedMagics, even when an
				// earlier helper already put the target in a group.
				target.state.relatedMagics.add(cellActor.cell);
				if (!GameUtils.containsElement(allMatches, target)) {
					allMatches.add(GameUtils.toCellList(target));
				}
				
				//add adjacent
				if(helper.magicType!=null){
					MagicElement newMagic = GameUtils.createMagicElement(helper.magicType);
					// A temporary magic of the helper's type is used only to compute the positions
					// affected around the target.
					List<GridPoint2> positions = newMagic.getAffectedPositions(board.gridCells, target, board);
					if(positions!=null && positions.size()>0){
						for(GridPoint2 p : positions){
							Element v = board.getCell(p.x, p.y);
							// Only non-null cells with an effect are added, each once; a cell that
							// is already grouped keeps only the helper that added it first.
							if(v!=null && v.hasAnyEffect()){
								if (GameUtils.containsElement(allMatches, v)) {
									continue;
								}
								v.state.relatedMagics.add(cellActor.cell);
								allMatches.add(GameUtils.toCellList(v));
								
								if(helper.helperActive && v.isBomb()){
									v.state.highlighted = true;
								}
							}
						}
					}
				}
				if(helper.helperActive && target.isBomb()){
					target.state.highlighted = true;
				}
			}
			
			// Clearing the map stops a later pass from reusing the same pairs.
			board.cellMap = null;	
			//trigger handler
			context.addAction(Actions.delay(0.2f, Actions.run(new ChainDispatch(this, allMatches))));
			
		} else {
			listener.onComplete(paramMap);
		}
	}
}
