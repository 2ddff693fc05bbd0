/*
 * Draws the board's floor cells and the frame around the playable area from a single actor rather
 * than a group. The constructor builds a FloorTile for every cell, marking cells whose element is
 * blank or dropable blank. It then creates border images in two passes: edge strips and outer
 * corners around non-blank cells, then inner corner pieces inside blank cells. Because none of
 * these actors is a child, draw renders each one itself, shifted by the layer's position.
 */
package app.board.layers;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import framework.util.AssetLoader;

import game.board.element.BoardState;
import game.board.element.FloorTile;
import match3.game.board.ui.BoardGroup;

import java.util.HashMap;
import java.util.Map;

public class ElementBorderLayer extends Actor {
	public BoardGroup board;
	public BoardState level;

	public Map<String, FloorTile> cells;
	public Array<Actor> borders = new Array<Actor>();
	/**
	 * Actors in this list are advanced by act, but this layer never draws them.
	 */
	public Array<Actor> extras = new Array<Actor>();

	public ElementBorderLayer(BoardGroup board){
		this.board = board;
		this.level = board.model;

		cells = new HashMap<String, FloorTile>();
		setTouchable(Touchable.disabled);
		setSize(level.sizeX*76.0F, level.sizeY*76.0F);
		for(int y=0;y<level.sizeY;y++){
			for(int x=0;x<level.sizeX;x++){
				String txt = level.levelData.getLayerValue(x, y, "elements");
				FloorTile cell = new FloorTile(x, y, ElementType.blank.code.equals(txt)||ElementType.dropableBlank.code.equals(txt), board);
				cells.put(x+","+y, cell);
			}
		}
		if(borders.size>0){
			for(Actor a:borders){
				a.remove();
			}
			borders.clear();
		}

		int w = level.sizeX, h = level.sizeY;

		for(int y=0;y<h;y++){
			for(int x=0;x<w;x++){
				FloorTile cell = cells.get(x+","+y);
				if(cell.isBlank){continue;}

				// Edge strips are 76 wide and 4.56 thick and sit just outside the cell: the top
				// strip starts at the cell's top, and the vertically flipped bottom strip ends at
				// its bottom.
				if(cell.topEdge){
					Actor a = AssetLoader.loadImage("element/frameBoarder");
					a.setSize(76.0F, 4.56f);
					a.setPosition(cell.getX(), cell.getY()+cell.getHeight());
					borders.add(a);
				}
				if(cell.bottomEdge){
					Actor a = AssetLoader.loadImageFlipped("element/frameBoarder", false, true);
					a.setSize(76.0F, 4.56f);
					a.setPosition(cell.getX(), cell.getY()-a.getHeight());
					borders.add(a);
				}
				if(cell.leftEdge){
					Actor a = AssetLoader.loadImage("element/frameBoarder");
					a.setSize(76.0F, 4.56f);
					// The left strip is placed at the cell's bottom-left corner and turned 90
					// degrees about its origin to run up the left edge. The right strip is placed
					// at the top-right corner and turned -90 degrees to run down the right edge.
					a.setRotation(90);
					a.setPosition(cell.getX(), cell.getY());
					borders.add(a);
				}
				if(cell.rightEdge){
					Actor a = AssetLoader.loadImage("element/frameBoarder");
					a.setSize(76.0F, 4.56f);
					a.setRotation(-90);
					a.setPosition(cell.getX()+cell.getWidth(), cell.getY()+cell.getHeight());
					borders.add(a);
				}
//				top left
				if(cell.leftEdge&&cell.topEdge&&cell.topLeftEdge){
					Actor a = AssetLoader.loadImageFlipped("element/outCorner",true,false);
					a.setSize(4.56f, 4.56f);
					a.setPosition(cell.getX()-a.getWidth(), cell.getY()+cell.getHeight());
					borders.add(a);
				}
//				top right
				if(cell.rightEdge&&cell.topEdge&&cell.topRightEdge){
					Actor a = AssetLoader.loadImage("element/outCorner");
					a.setSize(4.56f, 4.56f);
					a.setPosition(cell.getX()+cell.getWidth(), cell.getY()+cell.getHeight());
					borders.add(a);
				}
//				bottom left
				if(cell.leftEdge&&cell.bottomEdge&&cell.bottomLeftEdge){
					Actor a = AssetLoader.loadImageFlipped("element/outCorner",true,true);
					a.setSize(4.56f, 4.56f);
					a.setPosition(cell.getX()-a.getWidth(), cell.getY()-a.getHeight());
					borders.add(a);
				}
//				bottom right
				if(cell.rightEdge&&cell.bottomEdge&&cell.bottomRightEdge){
					Actor a = AssetLoader.loadImageFlipped("element/outCorner",false,true);
					a.setSize(4.56f, 4.56f);
					a.setPosition(cell.getX()+cell.getWidth(), cell.getY()-a.getHeight());
					borders.add(a);
				}
			}
		}
		// This pass handles blank cells only. Each corner gets a 6.84-sized inner-corner piece
		// inside the cell when neither edge flag beside that corner is set, so a blank cell with
		// no edge flags gets all four.
		for(int y=0;y<h;y++){
			for(int x=0;x<w;x++){
				FloorTile cell = cells.get(x+","+y);
				if(!cell.isBlank){continue;}

//				top left
				if(!cell.leftEdge&&!cell.topEdge){
					Actor a = AssetLoader.loadImageFlipped("element/inCorner",false,true);
					a.setSize(6.84f, 6.84f);
					a.setPosition(cell.getX(), cell.getY()+cell.getHeight()-a.getHeight());
					borders.add(a);
				}
//				top right
				if(!cell.rightEdge&&!cell.topEdge){
					Actor a = AssetLoader.loadImageFlipped("element/inCorner",true,true);
					a.setSize(6.84f, 6.84f);
					a.setPosition(cell.getX()+cell.getWidth()-a.getWidth(), cell.getY()+cell.getHeight()-a.getHeight());
					borders.add(a);
				}
//				bottom left
				if(!cell.leftEdge&&!cell.bottomEdge){
					Actor a = AssetLoader.loadImage("element/inCorner");
					a.setSize(6.84f, 6.84f);
					a.setPosition(cell.getX(), cell.getY());
					borders.add(a);
				}
//				bottom right
				if(!cell.rightEdge&&!cell.bottomEdge){
					Actor a = AssetLoader.loadImageFlipped("element/inCorner",true,false);
					a.setSize(6.84f, 6.84f);
					a.setPosition(cell.getX()+cell.getWidth()-a.getWidth(), cell.getY());
					borders.add(a);
				}
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// extras is not a child list, so its actors only progress because act forwards delta to
		// them here.
		int n = extras.size;
		for(int i=0;i<n;i++){
			Actor transitionTile = extras.get(i);
			transitionTile.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		{
			// Cells are drawn before borders, so strips and corners overlap the floor. Each cell's
			// coordinates are relative to the layer and no parent group applies them, so its
			// position is offset by the layer's position for the draw, then restored so the next
			// frame starts from the same local values.
			for (String key : cells.keySet()) {
				FloorTile mapNode = cells.get(key);
				if (mapNode!=null && mapNode.isVisible()){
					float x_ = mapNode.getX();
					float y_ = mapNode.getY();
					mapNode.setX(getX()+x_);
					mapNode.setY(getY()+y_);
					mapNode.draw(batch, parentAlpha);
					mapNode.setX(x_);
					mapNode.setY(y_);
				}
			}
		}

		for(Actor actor:borders){
			if(actor.isVisible()==false)continue;
			float x_ = actor.getX();
			float y_ = actor.getY();
			actor.setX(getX()+x_);
			actor.setY(getY()+y_);
			actor.draw(batch, parentAlpha);
			actor.setX(x_);
			actor.setY(y_);
		}
	}
}
