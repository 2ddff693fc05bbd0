/*
 * Picks the best swap among candidate groups and supplies the cells that can act as moves.
 * bestSwap asks the MatchFinder for candidates: none returns null, and a single candidate is
 * returned without scoring. Otherwise it simulates each swap on the scorer's cells map, finds the
 * resulting matches, adds same-color bomb targets, expands the groups, and scores the removal
 * through MoveScorer.scoreOutcome. It then adds bonuses for magic combinations and created magic,
 * sorts by score, and returns the highest. collectMoves supplies getCells with the eligible
 * elements in the board's active region.
 */
package app.scoring;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import common.util.GameUtils;
import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;
import game.board.element.MatchFinder;
import app.match.effect.LightningStepAction;
import app.element.barrier.SameColorBomb;
import app.match.level.model.ElementWithHandler;
import app.match.level.model.MagicGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MoveSearcher implements CellListSupplier{
	public MatchFinder context;
	
	public BoardState board;

	public ScoreVisitor scorer;
	
	/**
	 * compareTo orders higher scores first: with scores 30 and 50, the 50 entry sorts before the
	 * 30.
	 */
	public class ScoredMove implements Comparable{
		public ElementWithHandler move;
		public int score;
		
		@Override
		public int compareTo(Object o) {
			int other = ((ScoredMove)o).score;
			return other>score?1:other<score?-1:0;
		}
		
	}
	
	/**
	 * Uses the same descending order, so after Collections.sort in bestSwap index 0 holds the
	 * highest score.
	 */
	public class ScoredSwap implements Comparable{
		public MagicGroup swap;
		public int score;
		
		@Override
		public int compareTo(Object o) {
			int other = ((ScoredSwap)o).score;
			return other>score?1:other<score?-1:0;
		}
		
	}
	
	
	/**
	 * The board comes from the MatchFinder. bestSwap casts scorer to MoveScorer, so any other
	 * ScoreVisitor makes it throw ClassCastException.
	 */
	public MoveSearcher(MatchFinder context,  ScoreVisitor scorer) {
		this.context = context;
		this.board = context.board;
		this.scorer = scorer;
	}
	
	@Override
	public List<Element> getCells() {
		return collectMoves();
	}
	
	
	public MagicGroup bestSwap(Map<GridPoint2,Element> cells,int sizeX, int partX, int height, int worldHeight) {
		List<MagicGroup> swaps = context.collectRegionGroups(cells,sizeX, partX, height, worldHeight);
		if(swaps.size() == 0) {
			return null;			
		} else if(swaps.size() == 1) {
			return swaps.get(0);
		} else {
			List<ScoredSwap> scored = new ArrayList<>();
			for(MagicGroup s : swaps) {
				ScoredSwap ss = new ScoredSwap();
				ss.swap = s;
				
				// simulate the swap on a fresh copy of the board cells
				MoveScorer moveScorer = (MoveScorer)scorer;
				Element first = s.pair.first;
				Element second = s.pair.second;
				// Refilling the map from the grid puts back the entries that the previous
				// candidate's swap replaced.
				moveScorer.cells.clear();
				BoardState scorerBoard = moveScorer.board;
				GameUtils.fillCellMap(scorerBoard.gridCells, moveScorer.cells, 0, scorerBoard.sizeX, 0, scorerBoard.boardHeight);
				GridPoint2 firstPos = new GridPoint2(first.posX, first.posY);
				GridPoint2 secondPos = new GridPoint2(second.posX, second.posY);
				Element from = moveScorer.cells.get(firstPos);
				Element to = moveScorer.cells.get(secondPos);
				// Positions are exchanged both on the elements and in the map, so findSwapMatches
				// sees the board as it would be after the swap.
				int fromX = from.posX;
				int fromY = from.posY;
				int toX = to.posX;
				int toY = to.posY;
				from.posX = toX;
				from.posY = toY;
				to.posX = fromX;
				to.posY = fromY;
				moveScorer.cells.put(firstPos, to);
				moveScorer.cells.put(secondPos, from);
				List<List<Element>> swapGroups = scorerBoard.controller.findSwapMatches(moveScorer.cells, from, to, scorerBoard.cursorX, scorerBoard.boardWidth, scorerBoard.cursorY, scorerBoard.boardHeight);
				// Built as a separate list so the outcome's swapGroups keeps only the direct
				// matches.
				List<List<Element>> extraGroups = new ArrayList<>(swapGroups);
				// If the swap yields exactly one group of one element and that element is a
				// SameColorBomb, each element the lightning step would collect is added as its own
				// group unless already matched, so the bomb's targets count toward removal.
				if(swapGroups.size() == 1 && swapGroups.get(0).size() == 1) {
					Element single = swapGroups.get(0).get(0);
					if(single instanceof SameColorBomb) {
						LightningStepAction lightning = new LightningStepAction(null);
						lightning.board = moveScorer.board;
						for(Object target : lightning.collectMatchingElements((SameColorBomb)single, moveScorer.cells)) {
							if(!GameUtils.groupsContain(swapGroups, (Element)target)) {
								List<Element> targetGroup = new ArrayList<>();
								targetGroup.add((Element)target);
								extraGroups.add(targetGroup);
							}
						}
					}
				}
				List<List<Element>> finalGroups = scorerBoard.controller.buildGroups(moveScorer.cells, extraGroups, scorerBoard.cursorX, scorerBoard.boardWidth, scorerBoard.cursorY, scorerBoard.boardHeight);
				List<Element> removed = new ArrayList<>(GameUtils.flattenGroups(finalGroups));
				
				MoveScorer.Outcome o = new MoveScorer.Outcome();
				o.swapGroups = swapGroups;
				o.extraGroups = extraGroups;
				o.removed = removed;
				o.cells = moveScorer.cells;
				o.from = from;
				o.to = to;
				ss.score = moveScorer.scoreOutcome(o);
				
				// Combination bonuses do not depend on swap direction. Super with grid,
				// horizontal, vertical or help gives +250; same with those or help gives +200;
				// help with help, horizontal, vertical or grid gives +150. Only the first matching
				// branch applies, so help with Super gets 250, not 150.
				MagicElement m1 = s.pair.first.getPureMagic();
				MagicElement m2 = s.pair.second.getPureMagic();
				if(m1 != null && m2 != null) {
					MagicType mt1 = m1.getMagicType();
					MagicType mt2 = m2.getMagicType();
					if(mt1 == MagicType.Super && mt2 == MagicType.grid 
						|| mt1 == MagicType.grid && mt2 == MagicType.Super 
						|| mt1 == MagicType.Super && mt2 == MagicType.horizontal 
						|| mt1 == MagicType.horizontal && mt2 == MagicType.Super 
						|| mt1 == MagicType.Super && mt2 == MagicType.vertical 
						|| mt1 == MagicType.vertical && mt2 == MagicType.Super
								
						|| mt1 == MagicType.Super && mt2 == MagicType.help 
						|| mt1 == MagicType.help && mt2 == MagicType.Super
								
					){
						ss.score += 250;
					}else if(mt1 == MagicType.same && ( mt2 == MagicType.grid || mt2 == MagicType.horizontal 
							|| mt2 == MagicType.vertical )
							
							|| ( mt1 == MagicType.grid || mt1 == MagicType.horizontal 
							|| mt1 == MagicType.vertical ) && mt2 == MagicType.same
							
							
							
							|| mt1 == MagicType.same && ( mt2 == MagicType.help )
							|| mt1 == MagicType.help && mt2 == MagicType.same	
							
							){
						ss.score += 200;
					}else if(mt1 == MagicType.help && mt2 == MagicType.help 
							|| mt1 == MagicType.help && ( mt2 == MagicType.horizontal 
								|| mt2 == MagicType.vertical || mt2 == MagicType.grid)
							
							|| mt2 == MagicType.help && ( mt1 == MagicType.horizontal 
							|| mt1 == MagicType.vertical || mt1 == MagicType.grid)
							
							){
						ss.score += 150;
					} 
					
				}
				
				if(s.magicType != null) {
					// bonus for the magic the swap creates, by its position in MagicType
					switch(s.magicType.ordinal()) {
						case 0:
						case 1:
						case 4:
							ss.score += 70; 
						break;
						case 3:
							ss.score += 200;
						break;
						case 5:
							ss.score += 300;
						break;
						case 7:
							ss.score += 250;
						break;
						default: 
						break;
							
					}
				}
				
				scored.add(ss);				
			}
			// Sorting is stable, so among candidates with equal scores the earliest one from
			// collectRegionGroups wins.
			Collections.sort(scored);

			return scored.get(0).swap;
		}		
	}
	
	
	/**
	 * Scans rows cursorY..boardHeight-1 and, within each row, columns cursorX..boardWidth-1. It
	 * keeps non-null elements that have an effect and are neither pending nor blocked, and skips
	 * any element carrying onceGrid magic.
	 */
	public List<Element> collectMoves(){
		List<Element> moves = new ArrayList<>();
		for(int y=board.cursorY;y<board.boardHeight;y++)
			for(int x=board.cursorX;x<board.boardWidth;x++) {
				Element e = board.getCell(x, y);
				if(e != null && e.hasAnyEffect() && !board.pendingCells.contains(e)
					&& !board.blockedCells.contains(e)) {
					MagicElement m = e.magic;
					if(m != null)if(m.getMagicType() == MagicType.onceGrid) {
						continue;
					}
					moves.add(e);
				}
			}
		
		return moves;
	}

}
