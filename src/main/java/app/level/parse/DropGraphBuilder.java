/*
 * Derives a board's drop layout from its drops, dropStarts, dropEnds, startPoints, endPoints,
 * pointSeeds and elements layers, all in the constructor. It first pairs portal cells by shared
 * code. It then gives each cell a drop target, its portal exit or its neighbour in the drop
 * direction, stored forwards in dropGridByPoint and backwards in dropGridLists, along with two
 * diagonal neighbours. Next it collects spawn targets and end points and traces paths with the
 * static buildPath and nextPoint, which read dropGridByPoint and so need it filled first. Each
 * cell on a path finally gets its remaining distance and its 1-based position along that path.
 */
package app.level.parse;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;

import game.board.element.BoardState;
import app.match.level.model.DropGrid;
import app.match.level.model.GridLayout;
import app.match.level.model.GridTarget;
import app.match.level.model.IntPoint;
import app.match.level.model.TargetGrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 掉落图构造体
 *
 */
public class DropGraphBuilder {
	
	/**
	 * Board read throughout construction; the static helpers take their board as a parameter
	 * instead.
	 */
	public BoardState level;

    /**
     * Output layout, filled field by field as the constructor proceeds.
     */
    public GridLayout dropGraph;
	public DropGraphBuilder(BoardState level) {
		this.level = level;
		//构建下落图
        dropGraph = new GridLayout();
        HashMap<String, GridPoint2> portalStarts = new HashMap<String, GridPoint2>();
        HashMap<String, GridPoint2> portalEnds = new HashMap<String, GridPoint2>();
        // If two cells share a code in one layer, the later cell in the scan replaces the earlier
        // one.
        for(int m=0; m<this.level.sizeY; m++) {
			for(int n=0; n<this.level.sizeX; n++) {
				String portalStartCode = this.level.levelData.getLayerValue(n, m, "dropStarts");
				String portalEndCode = this.level.levelData.getLayerValue(n, m, "dropEnds");
				if(portalStartCode != null) portalStarts.put(portalStartCode, new GridPoint2(n, m));
				if(portalEndCode != null) portalEnds.put(portalEndCode, new GridPoint2(n, m));
			}
		}
        HashMap<GridPoint2, GridPoint2> dropPortals = new HashMap<GridPoint2, GridPoint2>();
        HashMap<GridPoint2, GridPoint2> dropPortalsRevert = new HashMap<GridPoint2, GridPoint2>();
        if(portalStarts.size() > 0 && portalEnds.size() > 0) {
    		//计算所有传送门 - 作为上下掉落连接桥梁
    		Iterator<String> iter = portalStarts.keySet().iterator();
    		while(iter.hasNext()) {
    			String genCode = iter.next();
    			GridPoint2 startPoint = portalStarts.get(genCode);
    			GridPoint2 endPoint = portalEnds.get(genCode);
    			// Only codes present in both layers form a portal; an unmatched start or end is
    			// ignored.
    			if(startPoint!=null 
    					&& endPoint!=null) {
    				dropPortals.put(startPoint, endPoint);//入口到出口
    				dropPortalsRevert.put(endPoint, startPoint);//出口到入口
    			}
    		}
        }
        //下落传送门
        dropGraph.portalPoints = dropPortals;
        
        //以出发点为key, 连接点集合为value
        HashMap<GridPoint2, List<DropGrid>> dropGridLists = new HashMap<GridPoint2, List<DropGrid>>();
        HashMap<GridPoint2, DropGrid> dropGridByPoint = new HashMap<GridPoint2, DropGrid>();
        //还需要记录位置对应的下落方向 - 
        HashMap<GridPoint2, GridPoint2> nextPoints = new HashMap<GridPoint2, GridPoint2>();//向下一个点方向
        HashMap<GridPoint2, GridPoint2> prevPoints = new HashMap<GridPoint2, GridPoint2>();//是谁下落的点
        GridPoint2 portalPoint;
        int maxWidth = this.level.sizeX;
		int maxHeight = this.level.sizeY;
		for(int c=0; c<maxHeight; c++) {
			for(int r=0; r<maxWidth; r++) {
				GridPoint2 currPoint = new GridPoint2(r, c);
				portalPoint = dropPortals.get(currPoint);
				// Portal links skip the mutual check below and carry isPortal true in both
				// recorded grids.
				boolean isPortal = portalPoint != null;
				if(portalPoint == null) {
					portalPoint = getDropTarget(r, c);
					if(portalPoint != null) {
						GridPoint2 checkPoint = getDropTarget(portalPoint.x, portalPoint.y);
						// Two cells that drop into each other both lose their link, since each
						// sees the other pointing back. Example: (3,2) with UP targets (3,3), and
						// (3,3) with default DOWN targets (3,2), so neither gets an entry.
						if(checkPoint!=null 
								&& checkPoint.x == r 
								&& checkPoint.y == c) {
							//已经形成相互的引用，这里可以截断
							portalPoint = null;
						}
					}
				}
				
				//如果为空，则为特殊底点
				if(portalPoint != null) {
					// Reverse index: a target collects every cell that drops into it, so a cell
					// with several feeders holds several grids.
					List<DropGrid> grids = dropGridLists.get(portalPoint);
					if(grids == null) {
						grids = new ArrayList<DropGrid>(2);
						dropGridLists.put(portalPoint, grids);
					}
					grids.add(new DropGrid(currPoint.x, currPoint.y, isPortal));
					
					//反向记录联系一对
					dropGridByPoint.put(currPoint, new DropGrid(portalPoint.x, portalPoint.y, isPortal));
				}
				
				//计算连接点集合 - 包括前一个跟后一个点
				GridPoint2[] posArr = getDropNeighbors(r, c);
				GridPoint2 nextPoint = posArr[0];
				GridPoint2 prevPoint = posArr[1];
				if(nextPoint != null) {
					nextPoints.put(currPoint, nextPoint);//记录本点的下落轨迹
				}
				if(prevPoint != null) {
					prevPoints.put(currPoint, prevPoint);//记录是谁的下落产生的此点
				}
			}
		}
		
		//记录连接点集合
		dropGraph.dropGridLists = dropGridLists;
		dropGraph.dropGridByPoint = dropGridByPoint;
		dropGraph.nextPoints = nextPoints;
		dropGraph.prevPoints = prevPoints;
		
		//生成出生点&终点 
		dropGraph.targetGrid = new 	TargetGrid();
		BoardState lvData2 = this.level;
		Map<GridPoint2, Map<String, String>> datas = lvData2.levelData.getDataMap();
		for(int i2=0; i2<lvData2.sizeY; i2++) {
			for(int j2=0; j2<lvData2.sizeX; j2++) {
				Map<String, String> cellData = datas.get(new GridPoint2(j2, i2));
				
				String startpointFlag = cellData.get("startPoints");
				String endpointFlag = cellData.get("endPoints");
				// A cell is a spawn only when startPoints is exactly START. Its conditions are the
				// non-empty values of every layer whose name starts with pointSeeds, in layer-name
				// order.
				if(startpointFlag!=null && "START".equals(startpointFlag)) {
					//出生点
					ArrayList<String> conditions = new ArrayList<String>();
					List<String> layerNames = lvData2.levelData.getLayerNames();
					for(String name : layerNames) {
						if(name.startsWith("pointSeeds")) {
							String condict = lvData2.levelData.getLayerValue(j2, i2, name);
							if(condict!=null && !"".equals(condict)) {
								conditions.add(condict);
							}
						}
					}
					
					GridTarget gt = new GridTarget(j2, i2, conditions);
					// Stays bottom when the drops layer is missing, has no value here, or holds
					// another code.
					Direction dir = Direction.bottom;
					if(lvData2.levelData.hasLayer("drops")) {
						String dropCode = lvData2.levelData.getLayerValue(j2, i2, "drops");
						if(dropCode != null) {
							if("UP".equals(dropCode)) {
								dir = Direction.top;
							}else if("DOWN".equals(dropCode)) {
								dir = Direction.bottom;
							}else if("LEFT".equals(dropCode)) {
								dir = Direction.left;
							}else if("RIGHT".equals(dropCode)) {
								dir = Direction.right;
							}
						}
					}
					
					gt.direction = dir;
					dropGraph.targetGrid.targets.add(gt);
				}
				if(endpointFlag!=null) {
					// index separates direct ends (0) from B_THROUGH middle points (1); any other
					// endPoints value is ignored.
					if("END".equals(endpointFlag)) {
						//直接终点
						IntPoint p = new IntPoint(j2, i2);
						p.index = 0;
						dropGraph.targetGrid.points.add(p);
					}else if("B_THROUGH".equals(endpointFlag)) {
						//中间点
						IntPoint p = new IntPoint(j2, i2);
						p.index = 1;
						dropGraph.targetGrid.points.add(p);
					}
				}
			}
		}
		
		//计算下落路径
		HashMap<GridPoint2, List<GridPoint2>> dropPaths = new HashMap<GridPoint2, List<GridPoint2>>();
		List<GridPoint2> checkedPoints = new ArrayList<GridPoint2>();
		List<GridTarget> targets = dropGraph.targetGrid.targets;
		for(GridTarget tg : targets) {
			GridPoint2 start  = new GridPoint2(tg.x, tg.y);
			//查找落入起始点且元素不为空白的传送门点
			GridPoint2 simplePortal = null;
			// A spawn fed by a portal source whose cell holds a non-blank element gets no path in
			// this pass.
			List<DropGrid> portalGrids = dropGraph.dropGridLists.get(start);
			if(portalGrids != null) {
				for(DropGrid grid : portalGrids) {
					if(grid.isPortal) {
						String elCode = this.level.levelData.getLayerValue(grid.posX, grid.posY, "elements");
						if(elCode != null && !ElementType.blank.code.equals(elCode)) {
							simplePortal = new GridPoint2(grid.posX, grid.posY);
							break;
						}
					}
				}
			}
			if(simplePortal == null) {
				//起始点为单独底点
				start = new GridPoint2(tg.x, tg.y);
				List<GridPoint2> path = buildPath(start, dropGraph, this.level);
				dropPaths.put(start, path);
				// Every cell on the path is marked checked, so the second pass starts no path
				// inside it.
				for(GridPoint2 pp : path) {
					if(!checkedPoints.contains(pp)) {
						checkedPoints.add(pp);
					}					
				}
			}
		}
		
		List<GridPoint2> starts = new ArrayList<GridPoint2>();
		for(int i2=0; i2<this.level.sizeY; i2++) {
			for(int j2=0; j2<this.level.sizeX; j2++) {
				String elCode = this.level.levelData.getLayerValue(j2, i2, "elements");
				// A cell with no elements value also passes, since the blank code never equals
				// null. Only unchecked cells that nothing drops into become extra starts.
				if(!ElementType.blank.code.equals(elCode)) {
					GridPoint2 startPoint = new GridPoint2(j2, i2);
					if(!checkedPoints.contains(startPoint)) {
						//计算有效的下落图点
						List<DropGrid> dropgrids = dropGraph.dropGridLists.get(startPoint);
						if(dropgrids==null || dropgrids.size()==0) {
							starts.add(startPoint);
						}
					}
				}
			}
		}
		
		if(starts.size() > 0) {
			for(GridPoint2 startPoint : starts) {
				List<GridPoint2> path = buildPath(startPoint, dropGraph, this.level);
				dropPaths.put(startPoint, path);
				for(GridPoint2 pp : path) {
					if(!checkedPoints.contains(pp)) {
						checkedPoints.add(pp);
					}					
				}
			}
		}
		
		HashMap<GridPoint2, Integer> pointWeights = new HashMap<GridPoint2, Integer>();
		HashMap<GridPoint2, Integer> pointCounts = new HashMap<GridPoint2, Integer>();
		// If a cell lies on several paths, the path met last in the map's iteration order sets its
		// values.
		Iterator<List<GridPoint2>> iterfs = dropPaths.values().iterator();
		while(iterfs.hasNext()) {
			List<GridPoint2> currpath = iterfs.next();
			
			for(int i1=0; i1<currpath.size(); i1++) {
				GridPoint2 point = currpath.get(i1);
				// Example: path [(2,5),(2,4),(2,3)] gives weights 2,1,0 and counts 1,2,3.
				pointWeights.put(point, currpath.size() - i1 - 1);
				pointCounts.put(point, i1 + 1);
			}
		}
		dropGraph.pointWeights = pointWeights;
		dropGraph.pointCounts = pointCounts;
	}
	
	
	/**
	 * Follows nextPoint from start, collecting cells in order. start is always first and is not
	 * checked for blank, and a repeated cell ends the walk, so a cycle cannot loop forever.
	 */
	public static List<GridPoint2> buildPath(GridPoint2 start, GridLayout dropGraph, BoardState level){
		List<GridPoint2> path = new ArrayList<GridPoint2>();
		path.add(start);
		GridPoint2 loop = nextPoint(start, dropGraph, level);
		while(loop != null) {
			if(!path.contains(loop)) {
				path.add(loop);
				loop = nextPoint(loop, dropGraph, level);
			}else {
				loop = null;
			}
		}
		return path;
	}

	/**
	 * 返回当前点在下落图中的下一点，下一点不存在或为空白时返回null，
	 * 	调用方注意处理
	 * 
	 * @param currPoint
	 * @param dropGraph
	 * @param level
	 * @return
	 */
	public static GridPoint2 nextPoint(GridPoint2 currPoint, GridLayout dropGraph, BoardState level) {
		GridPoint2 result = null;
		//计算当前位置的下一点，在下落图中特征，自动选取型
		DropGrid dropGrid = dropGraph.dropGridByPoint.get(currPoint);
		if(dropGrid != null) {
			String elCode = level.levelData.getLayerValue(dropGrid.posX, dropGrid.posY, "elements");
			if(elCode != null && !ElementType.blank.code.equals(elCode)) {
				result = new GridPoint2(dropGrid.posX, dropGrid.posY);
			}
		}
		
		return result;
	}

	/**
	 * Returns {next, prev}; for the default DOWN, (r,c) gives next (r-1,c+1) and prev (r+1,c+1),
	 * each null when it falls outside the board.
	 */
	public GridPoint2[] getDropNeighbors(int r, int c) {
		
		String dropDir = this.level.levelData.getLayerValue(r, c, "drops");
		// A cell with no drops value is treated as dropping DOWN, as in getDropTarget.
		if(dropDir == null) dropDir = "DOWN";
		
		int maxWidth = this.level.sizeX;
		int maxHeight = this.level.sizeY;
		GridPoint2 nextPoint = null;
		GridPoint2 prevPoint = null;
		if("UP".equals(dropDir)) {
			if(r+1<maxWidth && c-1>=0) {
				nextPoint = new GridPoint2(r+1, c-1);
			}
			if(r-1>=0 && c-1>=0) {
				prevPoint = new GridPoint2(r-1, c-1);
			}
		}else if("DOWN".equals(dropDir)){
			if(r-1>=0 && c+1<maxHeight) {
				nextPoint = new GridPoint2(r-1, c+1);
			}
			if(r+1<maxWidth && c+1<maxHeight) {
				prevPoint = new GridPoint2(r+1, c+1);
			}
		}else if("LEFT".equals(dropDir)){
			if(r+1<maxWidth && c+1<maxHeight) {
				nextPoint = new GridPoint2(r+1, c+1);
			}
			if(r+1<maxWidth && c-1>=0) {
				prevPoint = new GridPoint2(r+1, c-1);
			}
		}else if("RIGHT".equals(dropDir)){
			if(r-1>=0 && c-1>=0) {
				nextPoint = new GridPoint2(r-1, c-1);
			}
			if(r-1>=0 && c+1<maxHeight) {
				prevPoint = new GridPoint2(r-1, c+1);
			}
		}
		
		return new GridPoint2[] {nextPoint, prevPoint};
	}
	
	/**
	 * DOWN lowers y and UP raises it: (2,1) with DOWN targets (2,0), while (2,0) has no target; an
	 * unknown drops code also gives null.
	 */
	public GridPoint2 getDropTarget(int r, int c) {
		GridPoint2 target = null;
		
		String dropDir = this.level.levelData.getLayerValue(r, c, "drops");
		if(dropDir == null) dropDir = "DOWN";
		
		int maxWidth = this.level.sizeX;
		int maxHeight = this.level.sizeY;
		if("UP".equals(dropDir)) {
			if(c+1 < maxHeight) {
				target = new GridPoint2(r, c+1);
			}
		}else if("DOWN".equals(dropDir)){
			if(c-1 >= 0) {
				target = new GridPoint2(r, c-1);
			}
		}else if("LEFT".equals(dropDir)){
			if(r-1 >= 0) {
				target = new GridPoint2(r-1, c);
			}
		}else if("RIGHT".equals(dropDir)){
			if(r+1 < maxWidth) {
				target = new GridPoint2(r+1, c);
			}
		}
		return target;
	}
}
