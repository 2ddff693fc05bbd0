/*
 * Places a seed indicator for each grid target that carries tags. The indicator sits one cell away
 * from the target along an offset chosen by the cell's drop direction, and is turned to match that
 * direction. Nothing is added until addDropMarkers is called.
 */
package app.board.layers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import app.game.effect.SeedIndicator;
import app.match.level.model.GridTarget;
import common.GameConfig;
import game.board.element.BoardState;

import match3.game.board.ui.BoardGroup;

import java.util.List;

/**
 * 显示掉落种子的层
 * */
public class DropHintLayer extends Group{
	public BoardGroup context;
	public BoardState lvl;
	
	public DropHintLayer(BoardGroup context) {
		this.context = context;
		this.lvl = context.model;
		// Covers the whole game size; marker positions come from context.cellCenterOnStage and are
		// used directly as this layer's local coordinates.
		setSize(GameConfig.w,GameConfig.h);
		setTouchable(Touchable.disabled);
		setTransform(false);
	}

	public void addDropMarkers(){
		List<GridTarget> position = lvl.gridInfo.targets;
		if(position != null && position.size() > 0){
			for(GridTarget point:position){
				List<String> tags = point.tags;
				if(tags != null && tags.size() > 0){
					Actor indicator = new SeedIndicator(point);
					int x = point.x;
					int y = point.y;
					
					float rotation = 0;
					
					String direct = lvl.levelData.getLayerValue(x, y, "drops");
					if(direct == null) direct = "DOWN";
					
					// A DOWN target at (4,0) puts its marker on cell (4,1); UP steps y down, LEFT
					// steps x up and RIGHT steps x down.
					if("UP".equals(direct)){
						y--;
						rotation = 180;
					}else if("DOWN".equals(direct)){
						y++;
					}else if("LEFT".equals(direct)){
						x++;
						rotation = -90;
					}else if("RIGHT".equals(direct)){
						x--;
						rotation = 90;
					}

					Vector2 p = context.cellCenterOnStage(x, y);
					indicator.setPosition(p.x,p.y,Align.center);
					indicator.setRotation(rotation);
					
					addActor(indicator);
				}
			}
		}
	}
}
