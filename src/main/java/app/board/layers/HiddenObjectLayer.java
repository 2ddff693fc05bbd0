/*
 * Builds hidden objects from cells that have both a "maps" and a "numbers" value, and groups their
 * cells by that number. Each group is treated as one rectangular block: its cells are sorted by
 * x+y, and the first and last cells give the block's width and height. Only the first cell's
 * object is shown, with the image and size of the whole block. The sizing loop must run before the
 * display loop because getFirstObject reads the sorted list.
 */
package app.board.layers;

import cn.lorrolix.match3.core.enums.HiddenObjectType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import game.board.element.BoardState;
import game.board.element.HiddenObject;

import app.util.CellUtil;
import framework.util.AssetLoader;

import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiddenObjectLayer extends Group{

	public BoardGroup context;
	public BoardState lvl;
	
	public Map<GridPoint2,HiddenObject> objects;
	
	/**
	 * Cell lists per label, which the constructor sorts in place.
	 */
	public Map<String,List<GridPoint2>> idToCells = new HashMap<String, List<GridPoint2>>();
	
	/**
	 * Block width and height in cells, per label.
	 */
	public Map<String,GridPoint2> idSizes = new HashMap<String,GridPoint2>(); 
	
	public HiddenObjectLayer(BoardGroup context) {
		this.context = context;
		this.lvl = context.model;
		
		objects = new HashMap<GridPoint2, HiddenObject>();
		for(int y=0;y < lvl.sizeY;y++){
			for(int x=0; x< lvl.sizeX;x++){
				Map<String,Object> map = (Map<String,Object>)CellUtil.getValue(x,y, lvl.levelData.getDataMap());
				String mapName = (String)map.get("maps");
				String number = (String)map.get("numbers");
				HiddenObject item = null;
				if(mapName != null && number != null){
					HiddenObjectType type = HiddenObjectType.getHiddenObjectType(mapName);
					item = new HiddenObject(x, y, type, context);
					item.label = number;
				}
				if(item != null){
					GridPoint2 cell = new GridPoint2(x,y);
					objects.put(cell, item);
					addActor(item);
					
					List<GridPoint2> cells = idToCells.get(item.label);
					if(cells == null){
						cells = new ArrayList<GridPoint2>();
						idToCells.put(item.label, cells);
					}
					cells.add(cell);
				}
				
			}
		}
		
		setSize(76.0F*lvl.sizeX, 76.0F*lvl.sizeY);
		this.setTouchable(Touchable.disabled);
		
		for(String id:idToCells.keySet()){
			List<GridPoint2> pointList = idToCells.get(id);
			if(pointList != null && pointList.size() > 0){
				PointComparator comparator = new PointComparator(this);
				Collections.sort(pointList, comparator);
				
				GridPoint2 start = pointList.get(0);
				GridPoint2 end = pointList.get(pointList.size()-1);
				
				// Cells (2,3), (3,3), (2,4) and (3,4) sort with (2,3) first and (3,4) last, giving
				// a 2 by 2 block.
				int w = end.x-start.x+1;
				int h = end.y-start.y+1;
				
				GridPoint2 size = new GridPoint2(w, h);
				idSizes.put(id, size);
			}
		}
		
		for(String id:idToCells.keySet()){
			HiddenObject firstObject = this.getFirstObject(id);
			GridPoint2 size = idSizes.get(id);
			
			// That 2 by 2 block is drawn 152 by 152 on its first cell.
			float w = 76.0F*size.x;
			float h = 76.0F*size.y;
			firstObject.visible = true;
			firstObject.image = AssetLoader.loadRegion(firstObject.type.imageName);
			firstObject.setSize(w, h);
		}
		
		setTransform(false);
		
		setTouchable(Touchable.disabled);
		
		setSize(76.0F*lvl.sizeX, 76.0F*lvl.sizeY);
	}
	
	/**
	 * Returns the object at the first cell of the label's list, or null for a label with no cells.
	 */
	public HiddenObject getFirstObject(String id){
		HiddenObject sample =null;
		
		List<GridPoint2> pointList = idToCells.get(id);
		if(pointList != null && pointList.size() > 0){
			sample = (HiddenObject)CellUtil.getValue(pointList.get(0).x, pointList.get(0).y, objects);
		}
		
		return sample;
	}
}
