/*
 * Refills an empty board cell with a new drop-jam tile, registers it in the board model and grows
 * it in from nothing.
 */
package app.board.layers;

import cn.lorrolix.match3.core.enums.TileType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import framework.util.AssetLoader;

import game.board.element.BoardCell;
import match3.game.board.ui.BoardGroup;

public class DropJamLayer extends BaseTileLayer{

	public DropJamLayer(BoardGroup board) {
		super(board, "tiles");
	}

	@Override
	public void refill(GridPoint2 pt) {
		// An occupied cell, or a tile that createTile cannot make, leaves the board unchanged.
		if(level.getActorAt(pt.x, pt.y)==null){
			BoardCell tile = createTile(pt.x, pt.y, TileType.dropJam.code);
			if(tile==null){
				return;
			}
			level.putActor(pt.x, pt.y, tile);
			addActor(tile);

			AssetLoader.applyDefaults(tile);
			// The tile starts at scale 0 and reaches full size in 0.4 s on an ease-in curve.
			tile.setScale(0f);
			tile.addAction(Actions.scaleTo(1, 1, 0.4f,Interpolation.pow2In));
		}
	}
}
