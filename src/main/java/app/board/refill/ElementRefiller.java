/*
 * Fills empty board cells after clears. reset moves existing elements along the gravity rule's
 * drop sources and spawns new ones at spawn cells, one move per refillOnce call. For each element
 * it records the path as queued move actions, visited points and a total duration. An inner chain
 * of spawn rules, sorted by priority, decides what a new element is: a forced goal or hard barrier
 * when too few exist, a tagged magic with a chance, or a draw from the level's element chance
 * table. Every moved or spawned element is appended to the model's cellsToRefill list, and isReady
 * turns each queued path into one staggered animation with accelerated moves and a landing effect.
 */
package app.board.refill;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import app.action.AcceleratedMoveAction;
import app.level.parse.ClearLevelTask;
import app.level.parse.DropSoundTask;
import app.level.parse.LevelActions;
import app.level.parse.LevelActions.DirectionMoveAction;
import app.level.parse.LevelElementBase;
import app.level.parse.ResetOriginTask;
import app.match.level.model.DropGrid;
import app.match.level.model.GridTarget;
import app.match.level.model.TargetPair;
import app.match.listener.Checkable;
import common.util.GameUtils;
import board.element.input.ElementFactory;
import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.FenceActor;
import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElementRefiller implements Checkable  {
	/**
	 * Per element, the cells it has already been moved into or spawned at during the current
	 * refill; cleared at the start of reset and filled by tryVisit.
	 */
	public Map<Element,List<GridPoint2>> positions = new HashMap<Element,List<GridPoint2>>();
	/**
	 * Board model shared with every spawn rule; its cellsToRefill list collects the elements whose
	 * queued motion isReady plays.
	 */
	public BoardState gmodel;
	public BoardGroup context;
	
	/**
	 * Takes the model from the board group, so both fields refer to the same board state.
	 */
	public ElementRefiller(BoardGroup context) {
		super();
		this.context = context;
		this.gmodel = context.model;
	}
	
	/**
	 * Base of the spawn rule chain: chooseSpawn returns spawn data for
	 * ElementFactory.createElement, or null to let the next rule decide; this base version always
	 * returns null.
	 */
	public class SpawnRule implements Comparable<SpawnRule> {
		public int priority;
		
		public BoardState gmodel;
		
		public SpawnRule(int priority,BoardState gmodel) {
			super();
			this.priority = priority;
			this.gmodel = gmodel;
		}

		//return positive integer if this pirority large then other
		@Override
		public int compareTo(SpawnRule other) {
			// Ascending by priority, so Collections.sort puts priority 1 first and lower numbers
			// are tried earlier.
			return this.priority - other.priority;
		}
		
		public Map<String, String> chooseSpawn(GridTarget target) {
			return null;
		}
	}
	
	public class GoalSpawnRule extends SpawnRule {
		public GoalSpawnRule(int pirority ,BoardState gmodel) {
			super(pirority, gmodel);
		}

		@Override
		public Map<String, String> chooseSpawn(GridTarget target) {
			// A goal is forced only while a bring-down target is open, the goals brought down plus
			// those present fall short of the target, fewer goals exist than the level minimum,
			// and the cell is tagged for goals or the level has no pointSeeds layer. Example:
			// target 5, finished 2, one goal present, minimum 2: 2+1 < 5 and 1 < 2, so a goal is
			// forced.
			boolean force = false;
			TargetPair dp = gmodel.levelData.getPassCondition().getTarget(PassConditionType.bringDown.type);
			if(dp != null && !dp.isCompleted()) {
				// Counts over the whole grid rather than the visible field, pending elements
				// included.
				int goalsCount = countElements(ElementType.goal, false);
				if(dp.finishedCount + goalsCount < dp.targetCount && goalsCount < gmodel.levelData.getGoalMinCount()) {//need more goals
					if(target.tags != null && target.tags.contains(ElementType.goal.code)
							|| !gmodel.levelData.hasLayerByPrefix("pointSeeds")
							) {
						force = true;
					}
				}
			}
			
			if(force) {
				// Only the elements key is filled.
				Map<String, String> data = new HashMap<String, String>();
				data.put("elements", ElementType.goal.code);
				return data;
			}
			return null;
		}
	}
	
	public class HardBarrierSpawnRule extends SpawnRule {
		public HardBarrierSpawnRule(int pirority,BoardState gmodel) {
			super(pirority,gmodel);
		}
		
		@Override
		public Map<String, String> chooseSpawn(GridTarget target) {
			// Forces a hard dropable barrier on cells tagged for it while the visible field,
			// pending elements included, holds fewer than the level's on-screen minimum.
			boolean force = false;
			if(target.tags != null && target.tags.contains(ElementType.hardDropableBarrier.code)
					) {
				if(countElements(ElementType.hardDropableBarrier, true) 
						< gmodel.levelData.getHdBarrierMinCountOnScreen()) {//need more barriers
					force = true;
				}
			}
			
			if(force) {
				Map<String, String> data = new HashMap<String, String>();
				data.put("elements", ElementType.hardDropableBarrier.code);
				return data;
			}
			
			return null;
		}
	}
	
	public class ElementSpawnRule extends SpawnRule {
		public ElementSpawnRule(int pirority ,BoardState gmodel) {
			super(pirority, gmodel);
		}

		@Override
		public Map<String, String> chooseSpawn(GridTarget target) {
			// Last rule of the chain: it returns a map on every path, so each spawn gets data.
			String magicCode = null;
			// Magic spawns are skipped once the game is over; tags are tried in order and the
			// first one that fires wins.
			if( target.tags != null && target.tags.size() > 0 && !gmodel.gameOver) {
				//check magic spawn tags first
				for(String magicTag : target.tags) {
					int max = 0;
					int value = 0;
					// Each entry holds max then value; a missing entry, another length, or a
					// non-positive part skips the tag, and tags matching neither branch below are
					// ignored.
					Integer[] mag = (Integer[])gmodel.levelData.getMagicSpwanData().get(magicTag);
					if(mag != null && mag.length == 2) {
						max = mag[0];
						value = mag[1];
					}
					if(max <= 0 || value <= 0) continue;
					
					if(ElementType.same.code.equals(magicTag)) {
						magicCode = ElementType.same.code;
						// When value is below max the tag fires with chance value/max, e.g. max 10
						// and value 3 means random(1,10) <= 3, 30%; a failed roll moves to the
						// next tag. A value at or above max always fires.
						if(mag != null && value < max){
							if(MathUtils.random(1, max) <= value) {
								Map<String, String> data = new HashMap<String, String>();
								data.put("elements", magicCode);
								return data;
							}
							continue;
						}
						Map<String, String> data = new HashMap<String, String>();
						data.put("elements", magicCode);
						return data;
					}
					else if(MagicType.horizontal.code.equals(magicTag)
							|| MagicType.vertical.code.equals(magicTag)
							|| MagicType.grid.code.equals(magicTag)
							|| MagicType.help.code.equals(magicTag)
							|| MagicType.Super.code.equals(magicTag)
							) {
						// Magic tags put the magic code under magics and pair it with the
						// randomAll element code.
						magicCode = magicTag;
						
						if(mag != null && value < max){
							if(MathUtils.random(1, max) <= value) {
								Map<String, String> data = new HashMap<String, String>();
								data.put("magics", magicCode);
								data.put("elements", ElementType.randomAll.code);
								return data;
							}
							continue;
						}
						Map<String, String> data = new HashMap<String, String>();
						data.put("magics", magicCode);
						data.put("elements", ElementType.randomAll.code);
						return data;
					}
				}
	            
			}
			
			Map<String,String> result = new HashMap<String,String>();
			//do refill by common rule
			Map<String,Integer> eleChanceData = new HashMap<String,Integer>(gmodel.levelData.getElementChance());
			boolean able = false;
			TargetPair dp = gmodel.levelData.getPassCondition().getTarget(PassConditionType.bringDown.type);
			if(dp != null && !dp.isCompleted()) {
				int goalsCount = countElements(ElementType.goal, false);
				// Same test as the goal rule but against the maximum count, so between minimum and
				// maximum a goal is only offered at goalSpawnRate, not forced.
				if(dp.finishedCount + goalsCount < dp.targetCount && goalsCount < gmodel.levelData.getGoalMaxCount()) {//need more goals
					if(target.tags != null && target.tags.contains(ElementType.goal.code)
							|| !gmodel.levelData.hasLayerByPrefix("pointSeeds")
							) {
						able = true;
					}
				}
			}
			
			if(able) {
				int rate = gmodel.levelData.getGoalSpawnRate();
				eleChanceData.put(ElementType.goal.code, rate);
			}
			
			able = false;
			// Barriers join the draw at their spawn rate on tagged cells while the visible field
			// holds fewer than the on-screen maximum.
			if(target.tags != null && target.tags.contains(ElementType.hardDropableBarrier.code)
					) {
				if(countElements(ElementType.hardDropableBarrier, true) 
						< gmodel.levelData.getHdBarrierMaxCountOnScreen()) {//room for more barriers
					able = true;
				}
			}
			
			if(able) {
				int rate = gmodel.levelData.getHdBarrierSpawnRate();
				eleChanceData.put(ElementType.hardDropableBarrier.code, rate);
			}
			
			// The factory picks one type from the combined table; its code is the only entry
			// returned.
			result.put("elements", ElementFactory.randomElementType(eleChanceData).code);
			return result;
		}
		
	}
	
	/**
	 * Adds nothing to the base rule, so it always returns null and the chain moves on to the goal
	 * rule.
	 */
	public class DefaultSpawnRule extends SpawnRule {
		public DefaultSpawnRule(int pirority,BoardState gmodel) {
			super(pirority,gmodel);
		}
		
	}
	
	/**
	 * Pairs an element that could fall into an empty cell with the drop source it would come from;
	 * refillOnce uses it to choose among several sources.
	 */
	public class MoveCandidate {
		public Element element;
		public DropGrid source;
		public MoveCandidate(Element element, DropGrid source) {
			super();
			this.element = element;
			this.source = source;
		}
	}
	
	@Override
	public boolean isReady() {
		List<Element> needRefill = gmodel.cellsToRefill;
		if(needRefill != null && needRefill.size() > 0) {
			// spawnOrder must be fresh before the stagger delays below are taken from it.
			updateFallOffsets();
			
			for(Element e : gmodel.cellsToRefill) {
				LevelActions a = (LevelActions)e.behavior;
				// Static cap shared by every AcceleratedMoveAction, set on each pass; refillOnce
				// reads it when timing spawns.
				AcceleratedMoveAction.maxSpeed = 2000;
				a.data.setScale(1f);
				// Origin at the horizontal middle of the 76-pixel cell on its bottom edge, so the
				// landing action scales from there; ResetOriginTask restores it at the end.
				a.data.setOrigin(38f, 0f);
				
				//stop the previous running action
				Action running = (Action)a.data.getUserObject();
				if(running != null) {
					a.data.removeAction(running);
					a.data.setUserObject(null);
				}
				
				SequenceAction sequence = Actions.sequence();
				// Stagger by spawn order: spawnOrder 5 waits 0.2 s. actions2 then hides, delays
				// and shows new elements.
				sequence.addAction(Actions.delay(a.data.spawnOrder * 0.04f));
				for(Action pre : a.actions2) {
					sequence.addAction(pre);
				}
				
				//replace direction moves by chained accelerated moves
				SequenceAction path = Actions.sequence();
				// Each accelerated move links to the one before it through previous, and only the
				// first gets a start speed of 600. Only the target coordinates of a direction move
				// are reused; other queued actions, such as portal jumps, stay as they are.
				AcceleratedMoveAction previous = null;
				for(int i = 0; i < a.actions.size(); i++) {
					Action action = a.actions.get(i);
					if(action instanceof DirectionMoveAction) {
						MoveToAction move = (DirectionMoveAction)action;
						AcceleratedMoveAction accel = new AcceleratedMoveAction();
						if(i > 0 && previous != null) {
							accel.previous = previous;
						}
						accel.setPosition(move.getX(), move.getY());
						path.addAction(accel);
						if(previous == null) {
							accel.startSpeed = 600;
						}
						previous = accel;
					} else {
						path.addAction(action);
					}
				}
				
				// currentAction, the fade-in of a new element, runs alongside the path so the
				// element appears while falling.
				if(a.currentAction != null) {
					sequence.addAction(Actions.parallel(path, a.currentAction));
				} else {
					sequence.addAction(path);
				}
				
				// Clearing, drop sound, landing and origin reset run strictly after the path
				// finishes, in that order.
				sequence.addAction(Actions.run(new ClearLevelTask(a)));
				// Out-of-bounds elements still get the sound task, told they are out of bounds,
				// but no landing action.
				boolean outOfBounds = a.data.isOutOfBounds();
				sequence.addAction(Actions.run(new DropSoundTask(a, outOfBounds)));
				
				if(!outOfBounds) {
					//landing action by the direction of the last step
					Direction direction = Direction.bottom;
					// Points hold each step's source cell, so the last one tells where the final
					// step came from. A point in the same column below the element gives
					// "EleDropUp"; its own cell, when it never moved after spawning, and
					// diagonal steps keep the down landing.
					if(a.points.size() > 0) {
						// Example: an element at (4,2) whose last point is (5,2) came from the
						// right and uses EleDropLeft; a last point of (3,2) gives EleDropRight.
						GridPoint2 last = a.points.get(a.points.size() - 1);
						if(last.x == a.data.posX) {
							if(last.y < a.data.posY) {
								direction = Direction.top;
							}
						} else if(last.y == a.data.posY) {
							if(last.x > a.data.posX) {
								direction = Direction.left;
							} else {
								direction = Direction.right;
							}
						}
					}
					sequence.addAction(GameUtils.getAction(direction == Direction.top ? "EleDropUp"
							: direction == Direction.left ? "EleDropLeft"
							: direction == Direction.right ? "EleDropRight" : "EleDropDown"));
				}
				
				sequence.addAction(Actions.run(new ResetOriginTask(a)));
				a.data.addAction(sequence);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Counts elements of a type on the grid, then adds every pending element of that type in
	 * cellsToRefill. fieldOnly limits the grid search to cursorX..boardWidth by
	 * cursorY..boardHeight instead of the whole sizeX by sizeY grid.
	 */
	public int countElements(ElementType type , boolean fieldOnly) {
		int startX = 0;
		int endX = 0;
		int startY = 0;
		int endY = 0;
		if(fieldOnly) {
			startX = gmodel.cursorX;
			endX = gmodel.boardWidth;
			startY = gmodel.cursorY;
			endY = gmodel.boardHeight;
		} else {
			startX = 0;
			endX = gmodel.sizeX;
			startY = 0;
			endY = gmodel.sizeY;
		}
		
		int result = 0;
		// The cast requires findByCodeIn to return an ArrayList.
		ArrayList<Element> elements = (ArrayList<Element>) gmodel.controller.findByCodeIn(gmodel.gridCells, type.code, startX, endX, startY, endY);
		if(elements.size() > 0) {
			result = elements.size();
		}
		for(Element e : gmodel.cellsToRefill) {
			if(e != null) {
				if(e.type == type) result ++ ;
			}
		}
		return result;
	}

	@Override
	public void reset() {
		// Visit history starts empty for each refill, and every element's duration restarts at
		// zero before steps add to it.
		positions.clear();
		for(Element e : gmodel.gridCells.values()) {
			if(e != null) {
				e.behavior.duration = 0;//reset duration
			}
		}
		
		while(refillOnce());//do refill until completion
		
		// The bring-up loop restarts its scan after each move and ends when a scan moves nothing
		// or an element would reenter a visited cell.
		boolean tryBus = true;
		while(tryBus) {
			List<Element> needRefill = gmodel.cellsToRefill;
			tryBus = false;
			// Rows are scanned from the highest y down, left to right, and only the first movable
			// element per scan is taken.
			rows:for(int y=gmodel.sizeY-1; y >= 0; y--) {
				
				for(int x=0; x < gmodel.sizeX; x++) {
					Element e = null;

					if(gmodel.getCell(x, y) == null) {//empty cell
						Element top = null;
						Element rightTop = null;
						
						//initialize target
						{
							// Two candidate sources per empty cell; each counts only if
							// isFallPathClear accepts that element, and with both present a coin
							// flip picks one.
							GridPoint2 nextTarget = gmodel.gravityRule.nextPoints.get(new GridPoint2(x,y));
							if(nextTarget != null) {
								top = gmodel.getCell(nextTarget.x, nextTarget.y);
								if(!isFallPathClear(top,x,y)) {
									top = null;
								}
							}
							
							GridPoint2 preTarget = gmodel.gravityRule.prevPoints.get(new GridPoint2(x,y));
							if(preTarget != null) {
								rightTop = gmodel.getCell(preTarget.x, preTarget.y);
								if(!isFallPathClear(rightTop,x,y)) {
									rightTop = null;
								}
							}
							
							if(top != null && rightTop != null) {
								if(MathUtils.randomBoolean()) {
									e = top;
								} else {
									e = rightTop;
								}
							} else {
								if(top != null) {
									e = top;
								} else if(rightTop != null) {
									e = rightTop;
								}
							}
						}
						
						if(e != null) {
							if(tryVisit(e,x,y)) {
								break rows;//already visited this cell, stop bringing up
							}
							
							// Grid, element coordinates and the queued fall step change together
							// so later scans see the new layout; the coordinates must be set
							// before addFallStep reads them.
							int preX = e.posX;
							int preY = e.posY;
							e.posX = x;
							e.posY = y;
							gmodel.putCell(x, y, e);
							gmodel.putCell(preX, preY, null);
							
							addFallStep(e, preX, preY);

							//renew "need refill"
							if(!needRefill.contains(e)) {
								needRefill.add(e);
							}
							
							while(refillOnce());
							tryBus = true;//try next round "bring up"
							break rows;
						}
					}
				}
			}
		}
		
		
		List<Element> needRefill = gmodel.cellsToRefill;
		if(needRefill != null && needRefill.size() > 0) {
			updateFallOffsets();


			for(Element e : gmodel.cellsToRefill) {
				LevelActions a = (LevelActions)e.behavior;
				float extraDelay = a.data.spawnOrder * 0.06f;//smaller value faster
				// Stretches the recorded duration by 0.06 s per spawn order, e.g. spawnOrder 3
				// adds 0.18 s.
				a.duration += extraDelay;

			}
		}
	}
	
	public boolean canMoveInto(Element target , int x,int y) {
		// An element can drop into (x,y) only if refreshLabels() returns true for it and no fence
		// pair lies between its cell and the target; null never moves.
		if(target != null) {
			if(target.refreshLabels()) {
				return gmodel.controller.findPairAt(target.posX,target.posY,x,y) == null/* no fence */;
			}
		}
		
		return false;
	}

	public final boolean isFallPathClear(Element e,int x ,int y) {
		// Returns true only for an element whose isDisabled() is true and that is not sealed off.
		// For a diagonal offset four fences around the two-by-two block are read, and the step is
		// refused when a listed pair is present together; a single fence never blocks. Other
		// offsets pass with no fence check.
		if(e == null) {
			return false;
		}

		if(e.isDisabled()) {
			
			if(e.posX - x == -1 && e.posY - y == 1) {//left bottom
				//1.check top
				FenceActor topf = gmodel.controller.findPairAt(x - 1,y + 1, x, y + 1);
				//2.check right
				FenceActor rightf = gmodel.controller.findPairAt(x - 1,  y,   x,y);
				//3.check left
				FenceActor leftf =  gmodel.controller.findPairAt(x - 1,  y + 1 , x - 1  , y );
				//4.check bottom
				FenceActor bottomf = gmodel.controller.findPairAt( x, y + 1, x, y);
				
				// Four combinations block here; fences on one side only, or a pair not listed,
				// leave the step open.
				if((topf != null && rightf != null)
						|| (leftf != null && bottomf != null)
						|| (leftf != null && topf != null)
						|| (bottomf != null && rightf != null)) {
					return false;
				}
			}
			else if(e.posX - x == 1 && e.posY - y == -1) {//right top
				//1.check top
				FenceActor topf = gmodel.controller.findPairAt(x,y - 1, x + 1, y - 1);
				//2.check right
				FenceActor rightf = gmodel.controller.findPairAt( x,  y,  x + 1, y);
				//3.check left
				FenceActor leftf =  gmodel.controller.findPairAt(x + 1,  y - 1 , x + 1 , y);
				//4.check bottom
				FenceActor bottomf = gmodel.controller.findPairAt( x , y, x, y - 1);
				
				if((topf != null && rightf != null)
						|| (leftf != null && bottomf != null)
						|| (leftf != null && topf != null)
						|| (bottomf != null && rightf != null)) {
					return false;
				}
			}
			else if(e.posX - x == 1 && e.posY - y == 1) {//right bottom
				//1.check top
				FenceActor topf = gmodel.controller.findPairAt( x,  y + 1 , x + 1, y + 1  );
				//2.check right
				FenceActor rightf = gmodel.controller.findPairAt(x ,  y, x + 1, y);
				//3.check left
				FenceActor leftf =  gmodel.controller.findPairAt( x, y + 1 ,  x, y);
				//4.check bottom
				FenceActor bottomf = gmodel.controller.findPairAt( x + 1, y + 1  , x + 1,  y);
				
				// In the right-bottom and left-top cases the blocking pairs are top with bottom
				// and left with right, in place of left with top and bottom with right.
				if((topf != null && rightf != null)
						|| (leftf != null && bottomf != null)
						|| (bottomf != null && topf != null)
						|| (leftf != null && rightf != null)) {
					return false;
				}
				
			}
			else if(e.posX - x == -1 && e.posY - y == -1) {//left top
				//1.check top
				FenceActor topf = gmodel.controller.findPairAt(x - 1,  y - 1 , x , y - 1 );
				//2.check right
				FenceActor rightf = gmodel.controller.findPairAt(x - 1,  y,   x,  y);
				//3.check left
				FenceActor leftf =  gmodel.controller.findPairAt(x, y ,  x, y - 1);
				//4.check bottom
				FenceActor bottomf = gmodel.controller.findPairAt(x - 1,y,  x - 1,y - 1 );
				if((topf != null && rightf != null)
						|| (leftf != null && bottomf != null)
						|| (bottomf != null && topf != null)
						|| (leftf != null && rightf != null)) {
					return false;
				}
			}
			
			return true;
		}
		
		return false;
	}
	
	public final boolean tryVisit(Element e,int x ,int y) {
		// Returns true when e has already been at (x,y) during this refill; otherwise records the
		// cell and returns false. Callers stop on true, which ends loops that would keep moving an
		// element back into a cell it held.
		boolean shouldPass = false;
		
		List<GridPoint2> history = positions.get(e);
		if(history == null) {
			history = new ArrayList<GridPoint2>();
			positions.put(e, history);
		}
		
		for(GridPoint2 p : history) {
			if(x == p.x && y == p.y) {
				shouldPass = true; break;
			}
		}
		
		if(!shouldPass) {
			history.add(new GridPoint2(x,y));
		}
		
		return shouldPass;
	}
	
	public final boolean refillOnce() {
		// Makes at most one move, scanning rows from y = 0 upward and left to right to the first
		// empty cell that can be served: an element falls in from a drop source, or a new one
		// spawns where the controller reports an element slot. Returns true after a move, and
		// false when nothing moved or a candidate would revisit a cell; callers loop while it
		// returns true.
		List<Element> needRefill = gmodel.cellsToRefill;
		for(int y=0; y < gmodel.sizeY; y++) {
			
			for(int x=0; x < gmodel.sizeX; x++) {
				Element e = null;

				if(gmodel.getCell(x, y) == null) {//empty cell
					MoveCandidate mc = null;
					GridPoint2 sourcePoint = new GridPoint2(x, y);
					List<DropGrid> splist = gmodel.gravityRule.dropGridLists.get(sourcePoint);

					if(splist != null && splist.size() > 0) {
						if(splist.size() == 1) {
							DropGrid dg = splist.get(0);
							Element target = gmodel.getCell(dg.posX, dg.posY);
							if( canMoveInto(target,x,y)) {
								mc = new MoveCandidate(target, dg);
							}
						}
						else {
							// With several drop sources, one valid source is picked at random.
							List<MoveCandidate> rightTryList = new ArrayList<MoveCandidate>();

							for(DropGrid dg : splist) {
								Element target = gmodel.getCell(dg.posX, dg.posY);
								if(canMoveInto(target,x,y)) {
									rightTryList.add(new MoveCandidate(target, dg));
								}
							}

							if(rightTryList.size() > 0) {
								mc = rightTryList.get(MathUtils.random(0, rightTryList.size() - 1 ));
							}
						}
					}

					if(mc != null) {
						e = mc.element;
						if(tryVisit(e,x,y)) {
							// A revisit ends this call with false, which also stops the caller's
							// loop even if other cells could still be filled.
							return false;
						}

						DropGrid source = mc.source;
						
						int preX = e.posX;
						int preY = e.posY;
						gmodel.putCell(x, y, e);
						gmodel.putCell(preX, preY, null);
						e.posX = x;
						e.posY = y;
						
						// Portal sources jump rather than fall: the move lasts as long as a
						// two-cell distance at speed 1200 and is split into four equal parts. The
						// element shrinks and fades in the first quarter, waits two, and regrows
						// in the last, so the effect matches the move's total time.
						if(source.isPortal) {
							LevelActions a = (LevelActions)e.behavior;
							float speed = 1200;
							float oldW = 76f;
							float oldH = 76f;
							float time = GameUtils.moveTime(oldW, 0, oldW, oldH * 2, speed);
							
							int skipCount = 4;
							float itime = time / skipCount;

							MoveToAction am = Actions.moveTo(a.data.posX*oldW, a.data.posY*oldH, time);
							
							ParallelAction pa = Actions.parallel(am,
									Actions.sequence(
											Actions.parallel(Actions.scaleTo(0.5f, 0.5f,itime*1f),
															Actions.alpha(0.0f, itime*1f)),
															
											Actions.delay(itime * 2),
											
											Actions.parallel(Actions.scaleTo(1f, 1f,itime*1f),
															Actions.alpha(1f, itime*1f))
											));
							
							a.actions.add(pa);
							// Portal steps add their source cell to points like fall steps, which
							// the landing direction relies on.
							a.points.add(new GridPoint2(preX,preY));
							a.duration += time;
						} else {
							addFallStep(e, preX, preY);
						}

						
						//renew "need refill"
						if(!needRefill.contains(e)) {
							needRefill.add(e);
						}

						return true;
					}
					else if(gmodel.controller.hasElement(x, y)) {
						// Spawn state per cell lives in a GridTarget, created on the first spawn
						// there; count numbers the spawns, so the first new element gets order 0,
						// the second 1.
						GridTarget target = gmodel.gridInfo.findTarget(x, y);
						
						if(target == null) {
							target = new GridTarget(x, y);
							gmodel.gridInfo.targets.add(target);
						}
						
						int order = target.count++;
						
						{
							Direction srcDir = target.direction;
							Map<String, String> data = null;
							{
								// A fresh rule chain per spawn, where the first non-null result
								// wins: goal, then barrier, then the general element rule.
								ArrayList<SpawnRule> rules = new ArrayList<SpawnRule>();
								rules.add(new DefaultSpawnRule(1, gmodel));
								rules.add(new GoalSpawnRule(2, gmodel));
								rules.add(new HardBarrierSpawnRule(3, gmodel));
								rules.add(new ElementSpawnRule(4, gmodel));
								Collections.sort(rules);//big priority last
								
								for(SpawnRule rule : rules) {
									if((data = rule.chooseSpawn(target)) != null) break;
								}
								
							}
							
							Element e2 = ElementFactory.createElement(x, y,data,context);
							
							//start one cell outside, on the side the element comes from
							float offsetX = 0;
							float offsetY = 0;
							// By direction ordinal: 0 starts one cell lower, 2 one to the right, 3
							// one to the left, anything else one higher. Example: a spawn at (3,8)
							// in the default case starts at pixel (228, 684).
							switch(srcDir.ordinal()) {
							case 0:
								offsetY = -1;
								break;
							case 2:
								offsetX = 1;
								break;
							case 3:
								offsetX = -1;
								break;
							default:
								offsetY = 1;
								break;
							}
							e2.setPosition((x + offsetX) * 76f, (y + offsetY) * 76f);
							
							context.elementLayer.addElement(e2);
							gmodel.putCell(x, y, e2);
							target.stepIndex++;//update index
							
							
							{
								Direction direction = target.direction;
								LevelElementBase behavior = e2.behavior;
								
								LevelActions a = (LevelActions)behavior;
								float speed = 1200;
								float oldW = 76f;
								float oldH = 76f;
								
								float distance = GameUtils.distance(e2.getX(), e2.getY(), oldW * a.data.posX, oldH * a.data.posY);
								
								// The 1200 speed is replaced by the static cap, and the time comes
								// from GameUtils.accelTime with a start speed of 600.
								speed = AcceleratedMoveAction.maxSpeed;
								
								float time = GameUtils.accelTime(distance, 600f, speed );
								
								// New elements start hidden and transparent; actions2 reveals them
								// after order * 0.1 s, and currentAction fades them in over the
								// second half of the travel time.
								a.data.setVisible(false);
								a.actions2.add(Actions.alpha(0f));
								a.actions2.add(Actions.delay(order * 0.1f));
								a.actions2.add(Actions.visible(true));
								a.currentAction = Actions.sequence(Actions.delay(time/2, Actions.alpha(1f, time/2,Interpolation.pow2In)));
								
								DirectionMoveAction dma = a.new DirectionMoveAction();
								dma.setPosition(a.data.posX*oldW, a.data.posY*oldH);
								dma.direction = direction;
								a.actions.add(dma);
								
								// The spawn cell itself is the first point, so an element that
								// never moves afterwards keeps the down landing.
								a.points.add(new GridPoint2(a.data.posX,a.data.posY));
								// Duration covers travel plus the spawn stagger, e.g. order 2 adds
								// 0.2 s.
								a.duration += time + order * 0.1f;
							}
							
							// Marks the spawn cell as visited, so a later attempt to move the
							// element back into it stops the refill.
							tryVisit(e2, x, y);
							//renew "need refill"
							if(!needRefill.contains(e2)) {
								needRefill.add(e2);
							}
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * Queues one grid step from (preX, preY) to the element's current cell. The direction comes
	 * from the offset, straight or one-cell diagonal, and a step in the same direction as the last
	 * queued move extends that move instead of adding one. Example: falls from (2,5) to (2,4) then
	 * to (2,3) both read bottom, so one action ends at pixel (152, 228).
	 */
	public void addFallStep(Element e ,int preX , int preY) {
		LevelActions a = (LevelActions)e.behavior;
		
		float speed = 1200;
		float oldW = 76f;
		float oldH = 76f;
		
		// Callers set the new coordinates first; the destination is read from a.data.posX and
		// posY, and the time comes from pixel positions at speed 1200.
		float time = GameUtils.moveTime(oldW * preX, oldH * preY, oldW * a.data.posX, oldH * a.data.posY, speed);
		
		 Direction direction = Direction.bottom;
		 
		DirectionMoveAction dma = a.new DirectionMoveAction();
		dma.setPosition(a.data.posX*oldW, a.data.posY*oldH);
		
		int posX = a.data.posX;
		int posY = a.data.posY;
		if(preX == posX) {
			if(preY > posY) {
				direction = Direction.bottom;
			} else {
				direction = Direction.top;
			}
		} else if(preY == posY) {
			if(preX > posX) {
				direction = Direction.left;
			} else {
				direction = Direction.right;
			}
		} else {
			// Diagonal offsets larger than one cell keep the bottom default.
			if(preX - posX == 1) {
				if(preY - posY == 1) {
					direction = Direction.leftBottom;
				} else if(preY - posY == -1) {
					direction = Direction.leftTop;
				}
			} else if(preX - posX == -1) {
				 if(preY - posY == 1) {
					direction = Direction.rightBottom;
				} else if(preY - posY == -1) {
					direction = Direction.rightTop;
				}
			} 
		}

		dma.direction = direction;
		if(a.actions.size() == 0) {
			a.actions.add(dma);
		} else {
			Action aa = a.actions.get(a.actions.size() - 1);
			if(aa instanceof DirectionMoveAction) {
				DirectionMoveAction dma2 = (DirectionMoveAction)aa;
				if(dma2.direction == dma.direction) {
					float ctime = dma2.getDuration() + dma.getDuration();
					dma2.setDuration(ctime);
					dma2.setPosition(dma.getX(), dma.getY());
				} else {
					a.actions.add(dma);
				}
			} else {
				a.actions.add(dma);
			}
		}
		
		a.points.add(new GridPoint2(preX,preY));
		a.duration += time;
	}
	
	public void updateFallOffsets() {
		//calculate spawn order
		List<Element> needRefill = gmodel.cellsToRefill;
		GridPoint2 tmpPot = new GridPoint2();
		int smallest = Integer.MAX_VALUE;
		Map<Element,Integer> offsets = new HashMap<Element,Integer>();
		for(Element e : needRefill) {
			// tmpPot is reused as the lookup key for every element.
			Integer weight = gmodel.gravityRule.pointWeights.get(tmpPot.set(e.posX, e.posY));
			if(weight == null) weight = 0;
			if(weight < smallest) {
				smallest = weight;
			}
			
			offsets.put(e, weight);
		}
		
		for(Element e : needRefill) {
			int offset = offsets.get(e) - smallest;
			if(e.isOutOfBounds()) offset = 0;
			e.spawnOrder = (offset);
		}
	}
	
}
