/*
 * Puts a marker on every grid point listed in gridInfo.points, centered on its cell and sized to
 * one 76-unit cell. Points with index 1 get a dynamic marker turned to the cell's drop direction.
 * All other points get a fixed end-point image.
 */
package app.board.layers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import app.match.level.model.IntPoint;
import game.board.element.BoardState;

import framework.util.AssetLoader;
import common.gdx.core.util.Match3Assets;

import match3.game.board.ui.BoardGroup;

import java.util.List;

public class EndPointLayer extends Group{
	public BoardState lvl;
	
	public EndPointLayer(BoardGroup context){
		this.lvl = context.model;
		setTouchable(Touchable.disabled);
		setSize(76.0F*lvl.sizeX, 76.0F*lvl.sizeY);
		
		List<IntPoint> cells = lvl.gridInfo.points;
		if(cells != null && cells.size() > 0){
			for(IntPoint cell:cells){
				boolean dynamicPoint = cell.index == 1;
				Actor endPoint = null;
				if(dynamicPoint){
					endPoint = Match3Assets.instense().createActor("game_dynamicEndPoint", true);
					
					String direct = lvl.levelData.getLayerValue(cell.x, cell.y, "drops");
					// DOWN and a missing direction both leave rotation at 0; UP is 180, LEFT -90
					// and RIGHT 90.
					if(direct == null) direct = "DOWN";
	
					if("UP".equals(direct)){
						endPoint.setRotation(180);
					}else if("LEFT".equals(direct)){
						endPoint.setRotation(-90);
					}else if("RIGHT".equals(direct)){
						endPoint.setRotation(90);
					}
				}else{
					endPoint = AssetLoader.createActor("game/endPoint");
				}
				
				
				endPoint.setSize(76.0F, 76.0F);
				endPoint.setOrigin(Align.center);
				// Cell (2,5) is centered at (190, 418).
				endPoint.setPosition((cell.x+0.5f)*76.0F, (cell.y+0.5f)*76.0F,Align.center);
				endPoint.setTouchable(Touchable.disabled);
				addActor(endPoint);
			}
		}
	}
}
