/*
 * Turns each cell's conveyor code into a flow to the cell its items move to, closes every open
 * chain into a loop, and stores the map in a MoveFlowHolder. Direction codes link to the neighbour
 * on that side only if the neighbour also has a conveyor value. THROUGH codes jump to the cell
 * whose conveyorEnds id equals this cell's conveyorStarts id. All work happens in the constructor.
 */
package app.level.parse;

import com.badlogic.gdx.math.GridPoint2;

import app.match.level.model.MoveFlow;
import app.match.level.model.MoveFlowHolder;
import game.board.element.BoardState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 流向图构造器
 *
 */
public class ConveyorGraphBuilder {

	/**
	 * Board whose sizeX, sizeY and levelData layers are read during construction.
	 */
	public BoardState level;
	
	/**
	 * Result holder; its flow keys and targets are GridPoint2 values, which compare by x and y.
	 */
	public MoveFlowHolder conveyorGraph;

	/**
	 * Builds the conveyor graph from the "conveyors" layer. Every chain that has a start and does
	 * not run into an existing loop is then closed into a loop, and the result is kept in conveyorGraph.
	 */
	public ConveyorGraphBuilder( BoardState level ) {
		this.level = level;
		
		int maxWidth = this.level.sizeX;
		int maxHeight = this.level.sizeY;
		
		//构造传送带流向图
		HashMap<GridPoint2, MoveFlow> flows = new HashMap<GridPoint2, MoveFlow>();
		// Row-major scan with y outer; each B_ code links exactly like its plain form and keeps
		// its own code as the flow direction.
		for(int j=0; j<this.level.sizeY; j++) {
			for(int i=0; i<this.level.sizeX; i++) {
				String conveyorDir = this.level.levelData.getLayerValue(i, j, "conveyors");
				if(conveyorDir == null) continue;
				
				if("UP".equals(conveyorDir) || "B_UP".equals(conveyorDir)) {
					String tmp = this.level.levelData.getLayerValue(i, j+1, "conveyors");
					// An edge cell, or one whose neighbour has no conveyor, gets no flow and so
					// can only be a chain end.
					if(j+1<maxHeight && tmp != null) {
						flows.put( new GridPoint2(i, j) , new MoveFlow( new GridPoint2(i, j+1), conveyorDir) );
					}					
				}else if("DOWN".equals(conveyorDir) || "B_DOWN".equals(conveyorDir)){
					String tmp = this.level.levelData.getLayerValue(i, j-1, "conveyors");
					if(j-1>=0 && tmp != null) {
						flows.put( new GridPoint2(i, j), new MoveFlow( new GridPoint2(i, j-1), conveyorDir) );
					}					
				}else if("LEFT".equals(conveyorDir) || "B_LEFT".equals(conveyorDir)){
					String tmp = this.level.levelData.getLayerValue(i-1, j, "conveyors");
					if(i-1>=0 && tmp != null) {
						flows.put( new GridPoint2(i, j), new MoveFlow( new GridPoint2(i-1, j), conveyorDir) );
					}					
				}else if("RIGHT".equals(conveyorDir) || "B_RIGHT".equals(conveyorDir)){
					String tmp = this.level.levelData.getLayerValue(i+1, j, "conveyors");
					if(i+1<maxWidth && tmp != null) {
						flows.put( new GridPoint2(i, j), new MoveFlow( new GridPoint2(i+1, j), conveyorDir) );
					}
				}else if("THROUGH".equals(conveyorDir) || "B_THROUGH".equals(conveyorDir)) {
					//查找开始点
					String startId = this.level.levelData.getLayerValue(i, j, "conveyorStarts");
					GridPoint2 startPoint = null;
					// If several conveyorEnds cells share the id, the first in scan order wins.
					for(int n=0; n<this.level.sizeY; n++) {
						for(int m=0; m<this.level.sizeX; m++) {
							//查找开始点对应的结束点
							String id = this.level.levelData.getLayerValue(m, n, "conveyorEnds");
							if(id != null && id.equals(startId)) {
								startPoint = new GridPoint2(m, n);
								break;
							}
						}
						if(startPoint != null) break;
					}
					
					flows.put( new GridPoint2(i, j), new MoveFlow( new GridPoint2(startPoint.x, startPoint.y), conveyorDir) );
				}
			}
		}
		
		//查找结束点
		ArrayList<GridPoint2[]> ends = new ArrayList<GridPoint2[]>();
		for(GridPoint2 point : flows.keySet()) {
			//查找没有入点的点，作为链的起点，并沿流向找到终点
			int ci = point.x;
			int cj = point.y;
			
			MoveFlow tmpCf = null;
			// tmpCf stays non-null only when some flow targets this cell, which means the cell is
			// not a chain head.
			for(GridPoint2 tmp : flows.keySet()) {
				tmpCf = flows.get(tmp);
				
				if(tmpCf == null) continue;
				
				if(tmpCf.point != null && tmpCf.point.x == ci && tmpCf.point.y == cj) {
					//已存在入口
					break;
				}
				tmpCf = null;
			}
			
			if(tmpCf == null) {
				GridPoint2[] es = new GridPoint2[2];
				es[0] = point;
				
				tmpCf = flows.get(point);
				GridPoint2 tmpEndPoint = null;
				// visited ends the walk at a repeated cell, so a chain that runs into a loop is
				// not closed a second time.
				HashSet<GridPoint2> visited = new HashSet<GridPoint2>();
				visited.add(point);
				boolean joinsLoop = false;
				while(tmpCf != null) {
					GridPoint2 tmpPoint = tmpCf.point;
					if(tmpPoint == null) break;
					if(!visited.add(tmpPoint)) {
						joinsLoop = true;
						break;
					}
					
					tmpCf = flows.get(tmpPoint);
					// The walk stops at a cell with no flow of its own, and that cell is the chain
					// end. Example on a 2-wide board: (0,0) RIGHT, (1,0) UP and (1,1) RIGHT at the
					// edge give head (0,0) and end (1,1).
					tmpEndPoint = tmpPoint;
				}
				
				es[1] = tmpEndPoint;
				if(!joinsLoop) ends.add(es);
			}
		}
		
		// Closing flows are added only after every head is walked, so they never change head
		// detection; the end had no flow, so put adds a key.
		if(ends.size()>0) {
			//将结束点连回开始点，使流向形成闭环
			for(GridPoint2[] endps : ends) {
				GridPoint2 oldStartPoint = endps[0];
				GridPoint2 oldEndPoint = endps[1];
				// The closing flow uses the end cell's own code, e.g. (1,1) -> (0,0) with RIGHT in
				// the example above.
				String dir = this.level.levelData.getLayerValue(oldEndPoint.x, oldEndPoint.y, "conveyors");
				flows.put(new GridPoint2(oldEndPoint.x, oldEndPoint.y), new MoveFlow( new GridPoint2(oldStartPoint.x, oldStartPoint.y), dir));
			}
		}
		
		this.conveyorGraph = new MoveFlowHolder();
		this.conveyorGraph.flows = flows;
	}

}
