/*
 * Scores candidate moves by summing a per-element value over every element a move would clear.
 * scoreLink and scoreGroup rebuild the shared cells map from the board grid, start from the
 * element at the move's position, grow the group through the board controller's buildGroups, and
 * add up scoreTile for each element. scoreOutcome instead sums scoreWithMagic over a removal list
 * that the caller has already simulated. The cells map is cleared and refilled on each scoring
 * call, and callers such as MoveSearcher also fill and edit it, so its contents only reflect the
 * most recent use.
 */
package app.scoring;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import common.util.GameUtils;
import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;
import app.element.barrier.Add5MovesElement;
import app.element.barrier.BarrierElement;
import app.element.barrier.HardDropBarrier;
import app.element.barrier.HelperProducer;
import app.element.barrier.LayerBarrier;
import app.element.barrier.LinkedElement2;
import app.element.barrier.UnionBarrier;
import app.match.level.model.ElementMagicPair;
import app.match.level.model.ElementWithHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveScorer implements ScoreVisitor{
	public BoardState board;

	public MoveScorer(BoardState board){
		this.board = board;
	}
	
	
	/**
	 * Maps each grid position to the element there; it is refilled from board.gridCells before
	 * each lookup, so entries swapped by an earlier simulation do not carry over.
	 */
	public Map<GridPoint2,Element> cells = new HashMap<>();
	
	@Override
	public int scoreLink(ElementWithHandler emh1) {
		MagicElement m = emh1.element.getPureMagic();
		// Scores 0 when the element's pure magic type equals the handler's magic type; the check
		// is skipped if either one is null.
		if(m != null && emh1.handler.magicType != null)if(emh1.element.getPureMagic().getMagicType() == emh1.handler.magicType){
			return 0;
		}
	
		// A finished level gives a flat 5, whatever is on the board.
		if (GameUtils.isLevelOver(board.levelState)) {
			return 5;
		}
		cells.clear();
		// Fills columns 0..sizeX and rows 0..boardHeight so the lookup below finds the element at
		// its current position.
		GameUtils.fillCellMap(board.gridCells,cells,0,board.sizeX,0,board.boardHeight);
		GridPoint2 p = new GridPoint2(emh1.element.posX,emh1.element.posY);
		
		
		int score = 0;
		Element e = cells.get(p);
		
		List<Element>	matchedGroup = new ArrayList<>();
		matchedGroup.add(e);
		List<Element>	newMatched = new ArrayList<>(matchedGroup);
		
		List<List<Element>> groups = GameUtils.splitIntoGroups(matchedGroup);
		groups = GameUtils.splitIntoGroups(newMatched);
		// buildGroups expands the seed group within cursorX..boardWidth and cursorY..boardHeight;
		// only the flattened result is scored.
		groups = board.controller.buildGroups(cells, groups,board.cursorX,board.boardWidth,board.cursorY,board.boardHeight);
		newMatched = new ArrayList<>(GameUtils.flattenGroups(groups));
		for(Element e1 : newMatched) {
			score += scoreTile(e1);
		}
		return score;
	}
	
	@Override
	public int scoreGroup(ElementMagicPair mp) {
		cells.clear();
		GameUtils.fillCellMap(board.gridCells,cells,0,board.sizeX,0,board.boardHeight);
		GridPoint2 p = new GridPoint2(mp.element.posX,mp.element.posY);
		
		int score = 0;
		Element first = cells.get(p);
		
		List<Element>	group = new ArrayList<>();
		group.add(first);
		// The search rule for the pair's magic type gives the affected positions; only elements
		// with an effect that are not already in the group are added, so each position's element
		// joins once.
		List<GridPoint2> cluster = GameUtils.getSearchRule(mp.magicType).findCells(cells, first,board);
		if(cluster != null && cluster.size() > 0) {
			Element e1;
			for(GridPoint2 p1 : cluster) {
				e1 = BoardState.findCell(cells, p1.x, p1.y);
				
				if(e1 != null && e1.hasAnyEffect() && !group.contains(e1) ) {
					group.add(e1);
				}
			}
		}
		
		
		List<List<Element>> groups = GameUtils.splitIntoGroups(group);
		
		List<List<Element>> groupsCopy = new ArrayList<>(groups);
		groups = board.controller.buildGroups(cells, groupsCopy, board.cursorX, board.boardWidth, board.cursorY, board.boardHeight);
		List<Element>	newMatched = new ArrayList<>(GameUtils.flattenGroups(groups));
		for(Element e1 : newMatched) {
			score += scoreTile(e1);
		}
		
		
		return score;
	}
	
	
	/**
	 * Starts at 5, or 15 for a plain piece (app.element.barrier.MagicElement) whose type has a partner, and clear magic adds
	 * 1000. Most typed branches add their own bonus and return early.
	 */
	public int baseScore(Element e) {
		
		int score= 5;
		{
			if(e instanceof app.element.barrier.MagicElement) {
				//check if the element has partner
				if(board.levelData.hasPartner(e.type.code)) {
					score = 15;
				}
			}
		}
		MagicElement magic = e.magic;
		if(magic != null && magic.getMagicType() == MagicType.clear) {
			// For example, a clear-magic element that is a LinkedElement2 with count 7 scores 5 +
			// 1000 + 200 = 1205.
			score += 1000;
		}
		
		if(e instanceof BarrierElement) {
			BarrierElement be = (BarrierElement)e;
			if(be.charges == 1) {
				score += 15;
				return score;
			}
		} else if(e instanceof LinkedElement2){
			// The count is read from the linked element (or this one if unlinked), so every part
			// of a linked set scores from the same count.
			LinkedElement2 le = (LinkedElement2) ((LinkedElement2) e).getLinkedOrSelf();
			int c = le.count;
			if(c >= 8) {
				score += 0;
			}else if(c == 7) {
				score +=200;
			}else if(c == 6) {
				score +=150;
			} else if(c == 5) {
				score +=50;
			}else if(c > 4) {
				 
			}else {
				score +=30;
			}
			return score;
		} else if(e instanceof HelperProducer) {
			// Fewer hits left earn a larger bonus: 1 gives +60 and 4 gives +20; any other value
			// adds nothing.
			int hl = ((HelperProducer)e).hitsLeft;
			if(hl == 0) {
				score += 0;
			} else if(hl == 1) {
				score += 60;
			} else if(hl == 2) {
				score += 40;
			} else if(hl == 3) {
				score += 30;
			} else if(hl == 4) {
				score += 20;
			}
			return score;
		} else if(e instanceof HardDropBarrier) {
			score +=15;
			return score;
		} else if(e instanceof LayerBarrier) {
			// layer barriers only get the common bonus below
		} else if(e instanceof UnionBarrier) {
			UnionBarrier ub = (UnionBarrier)e;
			int hl = ub.hitPoints;
			if(hl == 1) {
				score += 60;
			} else if(hl == 2) {
				score += 40;
			} else if(hl == 3) {
				score += 25;
			} else if(hl == 4) {
				score += 20;
			}
			return score;
		} else if(e instanceof Add5MovesElement) {
			Add5MovesElement m5 = (Add5MovesElement)e;
			// A piece with 1 move left earns +300 and one with 4 earns +150; other values add
			// nothing.
			int m = m5.moves;
			if(m == 1) {
				score += 300;
			} else if(m == 2) {
				score += 250;
			} else if(m == 3) {
				score += 200;
			} else if(m == 4) {
				score += 150;
			}
			return score;
		} else if(e.covering == null) {
			return score;
		}
		
		// Reached by LayerBarrier, by a BarrierElement whose charges are not 1, and by elements
		// with covering set.
		score +=10;
		
		return score;
	}
	
	
	/**
	 * Adds +60 for help magic or +250 for Super magic on top of baseScore, so a Super piece
	 * without a partner scores 5 + 250 = 255. Only scoreOutcome uses it; scoreTile does not.
	 */
	public int scoreWithMagic(Element e) {
		int score= baseScore(e);
		if(e.magic != null && e.magic.getMagicType() == MagicType.help) {
			score +=60;
		}
		if(e.magic != null && e.magic.getMagicType() == MagicType.Super) {
			score +=250;
		}
		return score;
	}
	
	
	public int scoreTile(Element e) {
		return baseScore(e);
	}

	/**
	 * Holds the result of a simulated swap; scoreOutcome reads only removed.
	 */
	public static class Outcome{
		public List<List<Element>> swapGroups;
		public List<List<Element>> extraGroups;
		
		public List<Element> removed;
		
		public Map<GridPoint2,Element> cells;
		
		public Element from;
		public Element to;		
	}
	
	/**
	 * Returns 0 for an empty removal list; each listed element is scored once per time it appears.
	 */
	public int scoreOutcome(Outcome outcome) {
		int score = 0;
				
		List<Element> tilesRemoved= outcome.removed;
		for(Element e : tilesRemoved) {
			score += scoreWithMagic(e);
		}
		
		return score;
	}
}
