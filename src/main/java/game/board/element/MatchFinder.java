/*
 * Match-three search over a grid map of elements, limited to half-open ranges [start, end) on both
 * axes. Whole-region scans delegate per-cell work to app.match.finder.MatchFinder and
 * MatchShapeFinder. Overlapping shapes are resolved by sorting and marking dominated ones.
 * buildGroups widens match groups with cells reached by magic and with combinable neighbours.
 * findSwapMatches decides what a player swap does: two magics may merge into a stronger magic, a
 * colour-seeking magic takes the other cell as its target, and otherwise it falls back to shape
 * search around both cells.
 */
package game.board.element;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import common.util.GameUtils;
import app.util.CellUtil;
import app.match.finder.MatchShapeFinder;
import app.match.finder.MatchShapeFinder.MatchShape;
import app.match.level.model.MagicGroup;
import game.magic.effect.HelperMagic;
import game.magic.effect.SameMagic;
import game.magic.effect.SuperMagic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 
 * 方块消除相关的运算， 消除过程中的运算类
 *
 */
public class MatchFinder {

	/**
	 * Both names refer to the same board state object, assigned once in the constructor.
	 */
	public BoardState boardState, board;
	/**
	 * Per-cell group finder used by collectRegionGroups.
	 */
	public app.match.finder.MatchFinder matchFinder;
	/**
	 * Shape finder used by findMatches and findSwapMatches, which also marks overlapping shapes as
	 * dominated.
	 */
	public MatchShapeFinder specialFinder;
	
	public MatchFinder(BoardState boardState) {
		this.board = this.boardState = boardState;
		matchFinder=new app.match.finder.MatchFinder(boardState);
		specialFinder = new MatchShapeFinder(boardState);
	}

	/**
     * 找到可消除的组
     */
    public List<MagicGroup> collectRegionGroups(Map<GridPoint2, Element> gridCells,int xStart,int xEnd,int yStart,int yEnd) {
        // Scans row by row, bottom y first, so groups come out in scan order with duplicates
        // removed.
        List<MagicGroup> groups = new ArrayList<>();
        for (int y = yStart; y < yEnd; y++) {
            for (int x = xStart; x < xEnd; x++) {
                Element cell = CellUtil.getElementAt(x, y, gridCells);
                // 如果这个格子是空格子
                if (cell == null) {
                    continue;
                }
                List<MagicGroup>  group= matchFinder.findMatches(gridCells, cell, xStart, xEnd, yStart, yEnd);
                if (GameUtils.isNotEmpty(group)) {
                    for (MagicGroup g : group) {
                        // contains uses equals, so a group found from several of its cells is kept
                        // only once.
                        if (!groups.contains(g)) {
                            groups.add(g);
                        }
                    }
                }
            }
        }
        return groups;
    }
    
    public List<Element> findByClass(Class<?> cla){
		// The board cursor gives the lower bounds and the board size gives the upper bounds, so
		// the scan covers cursorX to boardWidth-1 and cursorY to boardHeight-1.
		return findElements(boardState.gridCells, cla,boardState.cursorX,boardState.boardWidth,boardState.cursorY,boardState.boardHeight);
	}

	public List<Element> findElements(Map<GridPoint2, Element> gridCells,Class<?> cla,int ixStart,int ixEnd,int iyStart,int iyEnd) {
		List<Element> findList = new ArrayList<Element>();
		for (int i = iyStart; i < iyEnd; i++) {
			for (int j = ixStart; j < ixEnd; j++) {
				Element sub = CellUtil.getElementAt(j, i, gridCells);
				// An exact class match is required, so subclasses of cla are not returned.
				if (sub != null && sub.getClass().equals(cla)) {
					findList.add(sub);
				}
			}
		}
		return findList;
	}
	
	public List<Element> findAll(Class<?> cla){
		return findByClass(cla);
	}

	public List<MagicGroup> collectRegions(Map<GridPoint2, Element> gridCells,int xStart,int xEnd,int yStart,int yEnd) {
		return collectRegionGroups(gridCells, xStart, xEnd, yStart, yEnd);
	}

	public List<List<Element>> collectMatches(Map<GridPoint2, Element> gridCells,int ixStart,int ixEnd,int iyStart,int iyEnd){
		return findMatches(gridCells, ixStart, ixEnd, iyStart, iyEnd);
	}

	public List<Element> findElements(Map<GridPoint2, Element> gridCells,String code,int ixStart,int ixEnd,int iyStart,int iyEnd) {
		return findByCodeIn(gridCells, code, ixStart, ixEnd, iyStart, iyEnd);
	}

	public List<Element> findByCode(String code){
		return findByCodeIn(boardState.gridCells,code,boardState.cursorX,boardState.boardWidth,boardState.cursorY,boardState.boardHeight);
	}
	
	/**
	 * Same scan order as findElements, matching on the element type's code string instead of its
	 * class.
	 */
	public List<Element> findByCodeIn(Map<GridPoint2, Element> gridCells,String code,int ixStart,int ixEnd,int iyStart,int iyEnd) {
		List<Element> findList = new ArrayList<Element>();
		for (int i = iyStart; i < iyEnd; i++) {
			for (int j = ixStart; j < ixEnd; j++) {
				Element sub = CellUtil.getElementAt(j, i, gridCells);
				if (sub != null && sub.type.code.equals(code)) {
					findList.add(sub);
				}
			}
		}
		return findList;
	}
	
	public boolean hasElement(int x,int y) {
		// True at a spawn point (gridInfo target), not at a gridCells element.
		return boardState.gridInfo.findTarget(x, y)!=null;
	}
    
    /**
     * A fence joins two cells and is found whichever order the cells are given in; the first match
     * in the list is returned.
     */
    public FenceActor findPairAt(int x1, int y1, int x2, int y2) {
		List<FenceActor> fences = boardState.specialList;
		// With no fence list there can be no fence, so this returns null rather than failing.
		if (fences == null) {
			return null;
		}
		for (FenceActor f : fences) {
			if (f.firstCell.x == x1 && f.firstCell.y == y1 && f.secondCell.x == x2 && f.secondCell.y == y2) {
				return f;
			} else if (f.secondCell.x == x1 && f.secondCell.y == y1 && f.firstCell.x == x2 && f.firstCell.y == y2) {
				return f;
			}
		}
		return null;
	}
 
	/**
	 * Result order is the original match groups first, then one single-element group for each
	 * extra element pulled in.
	 */
	public List<List<Element>> buildGroups(Map<GridPoint2, Element> gridCells,List<List<Element>> matchGroups,int xStart,int xEnd,int yStart,int yEnd) {
		List<List<Element>> groups = new ArrayList<List<Element>>();
		List<Element> flatMatchGroups = GameUtils.flatten(matchGroups);
		// The set holds every element that will blast; membership checks keep elements from being
		// added twice.
		Set<Element> elements = new HashSet<Element>();
		for (List<Element> list : matchGroups) {
			elements.addAll(list);
			groups.add(list);
		}
		//把魔法道具的作用施加到其他所有道具
		for (List<Element> list : matchGroups) {
			// Only cells in the original groups seed the magic spread; cells they reach are
			// followed recursively inside addLinkedMagic.
			for (Element cell : list) {
				if(cell.getPureMagic()!=null){
					addLinkedMagic(gridCells,cell,elements);
				}
			}
		}
		//把匹配编队周围的毗邻元素都施加到组内
		for (Element element : new ArrayList<Element>(elements)) {
			if (element.canFall()) {
				//同组的元素的毗邻元素
				if (flatMatchGroups.contains(element)) {
					addNeighbors(gridCells,element, elements,xStart,xEnd,yStart,yEnd);
				}
			}
		}
		//把剩余元素都加入组
		for (Element element : elements) {
			if(!flatMatchGroups.contains(element)){
				List<Element> ls = new ArrayList<Element>();
				ls.add(element);
				groups.add(ls);
			}
		}
		return groups;
	}
	
	public void addNeighbors(Map<GridPoint2, Element> cells,Element cell, Set<Element> elements, int ixStart,int ixEnd,int iyStart,int iyEnd) {
		Element top = cells.get(new GridPoint2(cell.posX, cell.posY+1));
		// Each side checks its bound before adding: for example, with iyEnd 9, a cell at y 8 takes
		// no top neighbour even if the map holds one.
		if (cell.posY+1 < iyEnd && top != null && top.canCombineWith(cell) && !elements.contains(top)) {
			elements.add(top);
		}
		Element bottom = cells.get(new GridPoint2(cell.posX, cell.posY-1));
		if (cell.posY-1 >= iyStart && bottom != null && bottom.canCombineWith(cell) && !elements.contains(bottom)) {
			elements.add(bottom);
		}
		Element left = cells.get(new GridPoint2(cell.posX -1, cell.posY));
		if (cell.posX-1 >= ixStart && left != null && left.canCombineWith(cell) && !elements.contains(left)) {
			elements.add(left);
		}
		Element right = cells.get(new GridPoint2(cell.posX +1, cell.posY));
		if (cell.posX+1 < ixEnd && right != null && right.canCombineWith(cell) && !elements.contains(right)) {
			elements.add(right);
		}
	}
	
	public void addLinkedMagic(Map<GridPoint2, Element> cells,Element cell, Set<Element> elements) {
		if(cell ==null)return;
		if(cell.getPureMagic()!=null){
			// A null or empty position list means the magic links nothing further.
			List<GridPoint2> points = cell.getPureMagic().getAffectedPositions(cells,cell,boardState);
			if(points!=null && points.size()>0){
				for(GridPoint2 p : points){
					Element ee = cells.get(p);
					// Cells without any effect, or already in the set, are skipped; the set check
					// also ensures the recursion ends on chains of magic.
					if(ee!=null && ee.hasAnyEffect() && !elements.contains(ee)){
						elements.add(ee);
						//临近的也是魔法道具 那么依次递归
						if(ee.getPureMagic()!=null){
							addLinkedMagic(cells, ee, elements);
						}
					}
				}
			}
		}
	}
	
	public List<List<Element>> findMatches(Map<GridPoint2, Element> gridCells,int ixStart,int ixEnd,int iyStart,int iyEnd){
		List<List<Element>> groups = new ArrayList<List<Element>>();
		List<MatchShape> shapes = new ArrayList<MatchShape>();
		for (int y = iyStart; y < iyEnd; y++) {
			for (int x = ixStart; x < ixEnd; x++) {
				Element cell = CellUtil.getElementAt(x, y, gridCells);
				if (cell == null) {
					continue;
				}
				//非火箭不参加形状匹配
				if(!cell.isRocket()){
					continue;
				}
				List<MatchShape> s = specialFinder.findMatchShapes(gridCells, cell, ixStart, ixEnd, iyStart, iyEnd);
				if (s!=null && s.size()>0) {
					shapes.addAll(s);
				}
			}
		}
		if(shapes.size()>1){
			// Sorting puts the preferred shapes first, so markDominated can compare each later
			// shape with the ones ahead of it.
			Collections.sort(shapes);
			for (int i = 1; i < shapes.size(); i++) {
				// Starts from index 1 because the first shape after sorting has nothing ahead of
				// it to yield to.
				specialFinder.markDominated(shapes, shapes.get(i), i);
			}
			for (MatchShape s : shapes) {
				if (!s.dominated) {
					groups.add(s.grids);
				}
			}
		}else if(shapes.size()==1){
			// A single shape cannot overlap another, so it is kept without sorting or marking.
			groups.add(shapes.get(0).grids);
		}
		return groups;
	}
	
	/**
	 * 
	 * 对两个临近元素进行交换检测
	 * 1.两个都是普通的
	 *   1.1 查找对应模式的魔法道具 有2个魔法道具 升级为特效组合
	 *   1.2 如果没有魔法元素  查找形状匹配
	 */
	public List<List<Element>> findSwapMatches(Map<GridPoint2, Element> gridCells,Element cell1, Element cell2, int ixStart,int ixEnd,int iyStart,int iyEnd){
		// Stays empty when the swap produces no match, which tells the caller the swap is
		// ineffective.
		List<List<Element>> groups = new ArrayList<List<Element>>();
		//交换两个元素，激活两个元素的特效
		if(cell1.getPureMagic()!=null && cell2.getPureMagic()!=null){
			// Two magics always start as one group holding both cells; later branches may change
			// the magics or replace the group.
			List<Element> group = new ArrayList<Element>();
			group.add(cell1);
			group.add(cell2);
			groups.add(group);
			
			// Branch order matters: with help and same, the same branch is reached first, so the
			// help branches do not run.
			MagicType magicType1 = cell1.getPureMagic().getMagicType();
			MagicType magicType2 = cell2.getPureMagic().getMagicType();
				if((magicType1 == MagicType.horizontal || magicType1 == MagicType.vertical) 
						&& (magicType2 == MagicType.horizontal || magicType2 == MagicType.vertical)) {//十字消除
					// For example, horizontal with vertical gives cell1 a cross magic and clears
					// cell2's magic, so the single cross effect covers both.
					cell1.setMagic(GameUtils.createMagic(MagicType.cross));
					cell2.setMagic(null);
				}else if(magicType1 == MagicType.horizontal && magicType2 == MagicType.grid
						|| (magicType1 == MagicType.grid && magicType2 == MagicType.horizontal)) {//块状加十字
					cell1.setMagic(GameUtils.createMagic(MagicType.bigCross));
					cell2.setMagic(null);
				}else if(magicType1 == MagicType.vertical && magicType2 == MagicType.grid
						|| (magicType1 == MagicType.grid && magicType2 == MagicType.vertical)) {//块状加十字
					cell1.setMagic(GameUtils.createMagic(MagicType.bigCross));
					cell2.setMagic(null);
				}else if(magicType1 == MagicType.grid && magicType2 == MagicType.grid) {//3*3炸弹
					// Two grid bombs each become bigGrid, so both cells keep a magic.
					cell1.setMagic(GameUtils.createMagic(MagicType.bigGrid));
					cell2.setMagic(GameUtils.createMagic(MagicType.bigGrid));
				}else if((magicType1 == MagicType.same || magicType1 == MagicType.Super)
						&& (magicType2 == MagicType.same || magicType2 == MagicType.Super)) {//全炸
					cell1.setMagic(GameUtils.createMagic(MagicType.clear));
					cell2.setMagic(null);
				}else if(magicType1 == MagicType.same) {//有人是号角
					((SameMagic)cell1.getPureMagic()).element = cell2;
					// The group is replaced by one holding only the same-colour cell; the other
					// cell is its colour target and does not blast by itself.
					List<List<Element>> ls = new ArrayList<List<Element>>();
					ls.add(GameUtils.toGroup(cell1));
					groups = ls;
				}else if(magicType2 == MagicType.same) {//有人是号角
					((SameMagic)cell2.getPureMagic()).element = cell1;
					List<List<Element>> ls = new ArrayList<List<Element>>();
					ls.add(GameUtils.toGroup(cell2));
					groups = ls;
				}else if(magicType1 == MagicType.Super) {//有人是超级元素
					((SuperMagic)cell1.getPureMagic()).target = cell2;
					List<List<Element>> ls = new ArrayList<List<Element>>();
					ls.add(GameUtils.toGroup(cell1));
					groups = ls;
				}else if(magicType2 == MagicType.Super) {//有人是超级元素
					((SuperMagic)cell2.getPureMagic()).target = cell1;
					List<List<Element>> ls = new ArrayList<List<Element>>();
					ls.add(GameUtils.toGroup(cell2));
					groups = ls;
				}else if(magicType1 == MagicType.help && magicType2 == MagicType.help) {
					((HelperMagic)cell1.getPureMagic()).doubleHelp = true;
				}else if(magicType1 == MagicType.help) {//有人是帮手 与指定元素组合
					((HelperMagic)cell1.getPureMagic()).magicType = magicType2;
					((HelperMagic)cell1.getPureMagic()).target = cell2;
					// The helper takes over the other cell's magic type, and that magic is cleared
					// so it does not fire twice.
					cell2.setMagic(null);
				}else if(magicType2 == MagicType.help) {
					((HelperMagic)cell2.getPureMagic()).magicType = magicType1;
					((HelperMagic)cell2.getPureMagic()).target = cell1;
					cell1.setMagic(null);
				}
		}else if(cell1.getPureMagic()!=null && cell1.getPureMagic().getMagicType() == MagicType.same && cell2.isRocket()){//特殊元素寻找目标颜色
			((SameMagic)cell1.getPureMagic()).element = cell2;
			groups.add(GameUtils.toGroup(cell1));
		}else if(cell2.getPureMagic()!=null && cell2.getPureMagic().getMagicType() == MagicType.same && cell1.isRocket()){//特殊元素寻找目标颜色
			((SameMagic)cell2.getPureMagic()).element = cell1;
			groups.add(GameUtils.toGroup(cell2));
		}else if(cell1.getPureMagic()!=null && cell1.getPureMagic().getMagicType() == MagicType.Super && cell2.isRocket()){//特殊元素寻找目标颜色
			((SuperMagic)cell1.getPureMagic()).target = cell2;
			groups.add(GameUtils.toGroup(cell1));
		}else if(cell2.getPureMagic()!=null && cell2.getPureMagic().getMagicType() == MagicType.Super && cell1.isRocket()){//特殊元素寻找目标颜色
			((SuperMagic)cell2.getPureMagic()).target = cell1;
			groups.add(GameUtils.toGroup(cell2));
		}else{
			// No magic pairing: shapes from both swapped cells are merged and resolved as in
			// findMatches.
			List<MatchShape> s1 = specialFinder.findMatchShapes(gridCells,cell1, ixStart, ixEnd, iyStart, iyEnd);
			List<MatchShape> s2 = specialFinder.findMatchShapes(gridCells,cell2, ixStart, ixEnd, iyStart, iyEnd);
			List<MatchShape> all = new ArrayList<MatchShapeFinder.MatchShape>();
			if(GameUtils.isNotEmpty(s1)){
				all.addAll(s1);
			}
			if(GameUtils.isNotEmpty(s2)){
				all.addAll(s2);
			}
			if(all.size()>1){
				Collections.sort(all);
				for (int i = 1; i < all.size(); i++) {
					specialFinder.markDominated(all, all.get(i), i);
				}
				for (MatchShape s : all) {
					if (!s.dominated) {
						groups.add(s.grids);
					}
				}
			}else if(all.size()==1){
				groups.add(all.get(0).grids);
			}
		}
		return groups;
	}
}
