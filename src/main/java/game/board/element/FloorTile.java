/*
 * A background floor cell is drawn at its 76-pixel grid position, alternating between two floor
 * images in a checkerboard and not drawn at all when blank. The constructor also records eight
 * edge flags, one per side and corner. Each flag is true when that neighbour lies off the board or
 * holds a blank or dropableBlank code in the level's "elements" layer.
 */
package game.board.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import framework.util.AssetLoader;
import match3.game.board.ui.BoardGroup;

public class FloorTile extends Actor {

	public static final String blankImage = ElementType.blank.imageName;
	public boolean isBlank;
	public int col;
	public int row;
	
	public boolean topEdge,bottomEdge,leftEdge,rightEdge;
	public boolean topLeftEdge,topRightEdge,bottomLeftEdge,bottomRightEdge;
	
	public TextureRegion image;
	public BoardState board;
	
	public FloorTile(int col,int row,boolean isBlank,BoardGroup view){
		this.col = col;
		this.row = row;
		this.isBlank = isBlank;
		this.board = view.model;
		
		this.setWidth(76);
		this.setHeight(76);
		AssetLoader.centerOrigin(this);
		
		// The pixel position is the grid position times 76, so col 2, row 3 sits at (152, 228).
		this.setX(this.col * 76);
		this.setY(this.row * 76);
		
		String code;
		//top
		code = this.board.levelData.getLayerValue(this.col, this.row+1, "elements");
		// The top neighbour is off the board when row is sizeY-1. The layer value is still read
		// for that out-of-range cell, but the bounds test alone decides the flag.
		this.topEdge = (this.row >= this.board.sizeY-1) || isBlocked(code);
		
		//bottom
		code = this.board.levelData.getLayerValue(this.col, this.row-1, "elements");
		this.bottomEdge = (this.row <= 0) || isBlocked(code);
		
		//left
		code = this.board.levelData.getLayerValue(this.col-1, this.row, "elements");
		this.leftEdge = (this.col <= 0) || isBlocked(code);
		
		//right
		code = this.board.levelData.getLayerValue(this.col+1, this.row, "elements");
		this.rightEdge = (this.col >= this.board.sizeX-1) || isBlocked(code);
		
		//topLeft
		code = this.board.levelData.getLayerValue(this.col-1, this.row+1, "elements");
		// A corner counts as an edge when either of its coordinates crosses the board border or
		// that diagonal cell is blocked.
		this.topLeftEdge = (this.col <= 0) || (this.row >= this.board.sizeY-1) || isBlocked(code);
		
		//topRight
		code = this.board.levelData.getLayerValue(this.col+1, this.row+1, "elements");
		this.topRightEdge = (this.col >= this.board.sizeX-1) || (this.row >= this.board.sizeY-1) || isBlocked(code);
		
		//bottomLeft
		code = this.board.levelData.getLayerValue(this.col-1, this.row-1, "elements");
		this.bottomLeftEdge = (this.col <= 0) || (this.row <= 0) || isBlocked(code);
		
		//bottomRight
		code = this.board.levelData.getLayerValue(this.col+1, this.row-1, "elements");
		this.bottomRightEdge = (this.col >= this.board.sizeX-1) || (this.row <= 0) || isBlocked(code);
		
		// An even col+row uses element/floor and an odd one uses element/floor2, so (2,3) with sum
		// 5 gets floor2. Blank tiles load the blank image but draw skips them.
		this.image = isBlank ? AssetLoader.getRegion(blankImage): (this.col +this.row)%2 == 0 ? AssetLoader.getRegion("element/floor") : AssetLoader.getRegion("element/floor2");
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(!isBlank){
			
			Color color = getColor();  
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(image, this.getX(), this.getY(), 76, 76);
		}
	}
	/**
	 * The call is made on the enum's code, so a null layer value returns false rather than
	 * throwing.
	 */
	public final boolean isBlocked(String code){
		return ElementType.blank.code.equals(code) || ElementType.dropableBlank.code.equals(code);
	}
}
