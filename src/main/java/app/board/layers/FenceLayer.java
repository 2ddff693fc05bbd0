/*
 * Places one FenceActor for each cell that has a value in the level's "fences" layer, centered on
 * the cell edge named by its type's direction, and keeps it both as a child and in the fences
 * list.
 */
package app.board.layers;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.FenceType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import game.board.element.BoardState;
import game.board.element.FenceActor;
import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.List;

public class FenceLayer extends Group {

	public BoardGroup board;
	public BoardState level;
	public List<FenceActor> fences;

	public FenceLayer(BoardGroup board){
		this.board = board;
		this.level = board.model;

		// Touches pass through the layer and its fences to the board beneath.
		setTouchable(Touchable.disabled);
		setTransform(false);
		setSize(level.sizeX*76.0F,level.sizeY*76.0F);

		fences = new ArrayList<>();

		for(int y=0;y<level.sizeY;y++){
			for(int x=0;x<level.sizeX;x++){
				String fenceValue = level.levelData.getLayerValue(x, y, "fences");
				if(fenceValue!=null){
					FenceType fenceType = FenceType.getFenceType(fenceValue);
					FenceActor fence = new FenceActor(x, y, fenceType,board);
					// fences sit centered on the cell edge given by their direction
					float cx=0,cy = 0;
					// For cell (2,1), top gives the center (190,152) and right gives (228,114); a
					// direction matching none of the four leaves the center at (0,0).
					if(fence.type.direction==Direction.top){
						cx = (x+0.5f)*76.0F;
						cy = (y+1)*76.0F;
					}else if(fence.type.direction==Direction.bottom){
						cx = (x+0.5f)*76.0F;
						cy = (y)*76.0F;
					}else if(fence.type.direction==Direction.left){
						cx = (x)*76.0F;
						cy = (y+0.5f)*76.0F;
					}else if(fence.type.direction==Direction.right){
						cx = (x+1)*76.0F;
						cy = (y+0.5f)*76.0F;
					}

					fence.setPosition(cx, cy, Align.center);
					fences.add(fence);
					addActor(fence);
				}

			}
		}
	}
}
