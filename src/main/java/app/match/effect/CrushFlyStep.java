/*
 * Pairs each pending helper in targetCellList with a target element chosen by MoveSearcher's
 * scorer. The pairs are stored in board.cellMap for MoveToMatchStep, and a fly effect starts from
 * each paired helper toward its target. Helpers that got no target are removed from the stage. The
 * step completes right away and does not wait for the fly effects.
 */
package app.match.effect;

import app.match.level.model.ElementWithHandler;
import com.badlogic.gdx.math.Vector2;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import framework.util.SoundPlayer;
import game.board.element.Element;
import game.board.element.ElementGroup;
import app.scoring.MoveSearcher;
import common.util.GameUtils;
import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * to show fly effect for crush helper
 */
public class CrushFlyStep extends ActionStep {
	
	public CrushFlyStep(BoardGroup handler){
		super(handler);
		this.priority = 35;
	}

	@Override
	public void execute(Map<String,Object> paramMap, ActionListener listener) {
		Logger.log(CrushFlyStep.class.getName());

		if(board.targetCellList.size()>0){
			// helpers is the same list as board.targetCellList, not a copy.
			final List<ElementGroup> helpers = board.targetCellList;

			//find the best target for each helper
			MoveSearcher searcher = (MoveSearcher)this.context.hintFinder;
			Map<ElementGroup, Element> helperMap = new HashMap<ElementGroup, Element>();
			// Targets are claimed greedily in helper order. Each chosen target is removed, so no
			// two helpers share one, and later helpers may get a lower-scoring target or none once
			// the list runs out.
			List<Element> targets = searcher.collectMoves();
			List<MoveSearcher.ScoredMove> scoredMoves = new ArrayList<MoveSearcher.ScoredMove>();
			for(ElementGroup helper : helpers){
				scoredMoves.clear();
				for(Element target : targets){
					ElementWithHandler move = new ElementWithHandler(target, helper.cell);
					MoveSearcher.ScoredMove scoredMove = searcher.new ScoredMove();
					scoredMove.move = move;
					scoredMove.score = searcher.scorer.scoreLink(move);
					scoredMoves.add(scoredMove);
				}
				if(scoredMoves.size()>0){
					// shuffle first so that equally scored targets are picked at random
					Collections.shuffle(scoredMoves);
					// The sort uses ScoredMove's natural order and the first entry is taken.
					// Collections.sort is stable, so among equal scores the shuffled order
					// decides.
					Collections.sort(scoredMoves);
					Element best = scoredMoves.get(0).move.element;
					helperMap.put(helper, best);
					targets.remove(best);
				}
			}
            
            // cellMap carries the pairs to MoveToMatchStep, which reads it and then clears it.
            board.cellMap = helperMap;
            if(board.cellMap!=null && board.cellMap.size()>0){
				SoundPlayer.play("sound.helper.crush");

				for (Iterator<ElementGroup> it = board.cellMap.keySet().iterator(); it.hasNext();) {
					ElementGroup cellActor = it.next();
					Element target = board.cellMap.get(cellActor);

					Vector2 targetCellCenter = this.context.cellCenterOnStage(target.posX, target.posY);
					Vector2 sourceCellCenter = new Vector2(cellActor.getX(), cellActor.getY());

					Vector2 targetPos = new Vector2(target.getX(), target.getY());

					// The fly time is the longest behaviour duration among cells waiting to
					// refill, but at least 1. For example, refills of 0.4 and 0.7 give 1, and one
					// of 1.6 gives 1.6, split into two stages of 0.8.
					float maxDelay = 0;
					List<Element> futureFalling = board.cellsToRefill;
					if(futureFalling!=null && futureFalling.size()>0){
						for(Element futureFall : futureFalling){
							if(futureFall.behavior.duration > maxDelay){
								maxDelay = futureFall.behavior.duration;
							}
						}
					}
					if(maxDelay<1){
						maxDelay = 1; 
					}
					
					Map<String, Object> playEffectParams = new HashMap<String, Object>();
					playEffectParams.put("bmt.x", targetCellCenter.x);
					playEffectParams.put("bmt.y", targetCellCenter.y);
					playEffectParams.put("bmt.duration", maxDelay);
					playEffectParams.put("st1.duration", maxDelay/2f);
					playEffectParams.put("st2.duration", maxDelay/2f);

					GameUtils.playEffect(cellActor, "EleHelperFly", playEffectParams);

					// Paired helpers leave targetCellList but stay on stage for the fly effect;
					// whatever remains afterwards had no target and is removed below.
					board.targetCellList.remove(cellActor);
				}
				
				
				if(board.targetCellList.size()>0){
					for(ElementGroup temp : board.targetCellList){
						temp.remove();
					}
					board.targetCellList.clear();
				}
				
				listener.onComplete(paramMap);
			}
			else{
				// No helper got a target, so every helper is removed from the stage.
				for(ElementGroup temp : board.targetCellList){
					temp.remove();
				}
				board.targetCellList.clear();
				listener.onComplete(paramMap);
			}
		
		}else{
			listener.onComplete(paramMap);
		}
	}

}
