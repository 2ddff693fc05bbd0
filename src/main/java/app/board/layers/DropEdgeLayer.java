/*
 * Draws the arrow markers at the cells where drops enter and leave the board. Two passes over the
 * grid read the dropStarts and dropEnds layers. Any cell with a non-empty value and no hidePortals
 * value gets a marker nudged 10 units off the cell center and rotated to the cell's drop
 * direction. Each marker is also kept in edgeActors under an "x,y" key.
 */
package app.board.layers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import game.board.element.BoardState;

import framework.util.AssetLoader;

import match3.game.board.ui.BoardGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 掉落入口箭头层*/
public class DropEdgeLayer extends Group{
	public BoardState lvl;
	
	/**
	 * Keys are "x,y". The end pass runs after the start pass, so a cell with both keeps the end
	 * marker here, while both actors stay children.
	 */
	public Map<String,Actor> edgeActors;
	
	public DropEdgeLayer(BoardGroup context){
		lvl = context.model;
		setSize(76.0F*lvl.sizeX, 76.0F*lvl.sizeY);
		setTransform(false);
		setTouchable(Touchable.disabled);
		
		edgeActors = new HashMap<String, Actor>();
		
		for(int y=0;y < lvl.sizeY;y++){
			for(int x=0; x< lvl.sizeX;x++){
				String dropEdgeFlow = lvl.levelData.getLayerValue(x, y,"dropStarts");
				String hidePortals = lvl.levelData.getLayerValue(x, y, "hidePortals");
				
				boolean hasEdge = false;
				// Any non-null hidePortals value hides the marker.
				if(dropEdgeFlow != null && !"".equals(dropEdgeFlow) && hidePortals == null){
					hasEdge = true;
				}
				if(hasEdge){
					Actor indicator = AssetLoader.createActor("game/dropStart");
					indicator.setSize(86.0F, 76.0F);
					indicator.setOrigin(Align.center);
					// Starts from the cell center; for cell (2,3) that is (190, 266), and a DOWN
					// start moves it to (190, 256).
					float dx = 76.0F*x+38.0F;
					float dy = 76.0F*y+38.0F;
					float rotation = 0;
					
					String direct = lvl.levelData.getLayerValue(x, y, "drops");
					// A missing direction counts as DOWN; an unrecognised one leaves the marker
					// centered with no rotation.
					if(direct == null) direct = "DOWN";
					
					if("UP".equals(direct)){
						dy = dy+10;
						rotation = 180;
					}else if("DOWN".equals(direct)){
						dy = dy-10;
					}else if("LEFT".equals(direct)){
						dx = dx-10;
						rotation = -90;
					}else if("RIGHT".equals(direct)){
						dx = dx+10;
						rotation = 90;
					}

					indicator.setPosition(dx, dy,Align.center);
					indicator.setRotation(rotation);
					addActor(indicator);
					
					edgeActors.put(x+","+y, indicator);
				}
			}
		}

		for(int y=0;y < lvl.sizeY;y++){
			for(int x=0; x< lvl.sizeX;x++){
				String dropEdgeFlow = lvl.levelData.getLayerValue(x, y,"dropEnds");
				String hidePortals = lvl.levelData.getLayerValue(x, y, "hidePortals");
				
				boolean hasEdge = false;
				if(dropEdgeFlow != null && !"".equals(dropEdgeFlow) && hidePortals == null){
					hasEdge = true;
				}
				if(hasEdge){
					Actor indicator = AssetLoader.createActor("game/dropEnd");
					indicator.setSize(86.0F, 76.0F);
					indicator.setOrigin(Align.center);
					float dx = 76.0F*x+38.0F;
					float dy = 76.0F*y+38.0F;
					float rotation = 0;
					
					String direct = lvl.levelData.getLayerValue(x, y, "drops");
					if(direct == null) direct = "DOWN";

					// End markers shift the opposite way from start markers, so a DOWN end at
					// (2,3) lands at (190, 276).
					if("UP".equals(direct)){
						dy = dy-10;
						rotation = 180;
					}else if("DOWN".equals(direct)){
						dy = dy+10;
					}else if("LEFT".equals(direct)){
						dx = dx+10;
						rotation = -90;
					}else if("RIGHT".equals(direct)){
						dx = dx-10;
						rotation = 90;
					}

					indicator.setPosition(dx, dy,Align.center);
					indicator.setRotation(rotation);
					addActor(indicator);
					
					edgeActors.put(x+","+y, indicator);
				}
			}
		}
	}
}
