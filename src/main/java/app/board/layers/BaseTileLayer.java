/*
 * Builds one tile actor per grid cell from a named layer of the level data. Each tile becomes a
 * child of this group and is also stored in a GridCells map keyed by its cell. The constructor
 * walks every cell and hands the cell's code to createTile, skipping any cell whose code matches
 * no tile type. refill does nothing here, so subclasses override it to put tiles back.
 */
package app.board.layers;

import cn.lorrolix.match3.core.enums.TileType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.match.level.model.GridCells;
import game.board.element.BoardCell;
import game.board.element.BoardState;
import game.board.element.JamTile;
import game.board.element.TileActor;
import game.board.element.TileElement;

import match3.game.board.ui.BoardGroup;

public class BaseTileLayer extends Group{
	public BoardState level;
	public BoardGroup context;
	
	public GridCells tiles;
	public String layerName;
	
	public BaseTileLayer(BoardGroup context,String layerName){
		this.context = context;
		this.level = context.model;
		this.layerName = layerName;
		
		this.setTouchable(Touchable.disabled);
		this.setTransform(false);
		// Each cell is 76 units square, so a 9 by 7 board gives a 684 by 532 layer.
		this.setSize(76.0F*level.sizeX, 76.0F*level.sizeY);
		
		tiles = new GridCells();
		
		for(int y=0;y <level.sizeY ;y++){
			for(int x=0;x <level.sizeX ;x++){
				String tag = level.levelData.getLayerValue(x, y,this.layerName);
				BoardCell tile = createTile(x, y, tag);
				if(tile != null){
					tiles.cells.put(new GridPoint2(x,y), tile);
					addActor(tile);
				}
			}
		}
	}


	/**
	 * Compares the code against each known tile code in turn; a null or unknown code matches none
	 * and returns null.
	 */
	public BoardCell createTile(int x,int y,String type){
		BoardCell tile = null;

		if(TileType.tile1.code.equals(type)){
			tile = new TileElement(x, y, 1, context);
		}else if(TileType.tile2.code.equals(type)){
			tile = new TileElement(x, y, 2, context);
		}else if(TileType.tile3.code.equals(type)){
			tile = new TileElement(x, y, 3, context);
		}else if(TileType.tileJam.code.equals(type)){
			tile = new JamTile(x, y, context);
		}else if(TileType.dropJam.code.equals(type)){
			tile = new TileActor(x,y, context);
		}
		
		return tile;
	}
	
	public void refill(GridPoint2 cell){
		
	}
	
}
