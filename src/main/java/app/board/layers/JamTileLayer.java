/*
 * Jam tile layer read from the "tiles" layer that can grow new jam tiles into empty cells.
 */
package app.board.layers;

import cn.lorrolix.match3.core.enums.TileType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import game.board.element.BoardCell;

import framework.util.AssetLoader;

import match3.game.board.ui.BoardGroup;

/**
 * 果冻底砖*/
public class JamTileLayer extends BaseTileLayer{

	public JamTileLayer(BoardGroup context) {
		super(context, "tiles");
		
	}

	@Override
	public void refill(GridPoint2 cell) {
		// Only fills a cell the level reports as empty, so repeated calls on the same cell add
		// nothing.
		if(level.getActorAt(cell.x, cell.y) == null){
			BoardCell tile = createTile(cell.x, cell.y, TileType.tileJam.code);
			if(tile != null){
				level.putActor(cell.x, cell.y, tile);
				addActor(tile);
				AssetLoader.centerOrigin(tile);
				// The new tile starts at scale 0 and grows to full size over 0.4 seconds.
				tile.setScale(0);
				tile.addAction(Actions.scaleTo(1f, 1f,0.4f, Interpolation.pow2In));
				// each cell the jam spreads to counts toward the fillJam goal
				context.screen.topPanel.addStep(1);
				context.screen.topPanel.addCollected(1);
			}
		}
	}
}
