/*
 * Cell actor for a drop tile: it draws the dropTile region and keeps small lists of pending
 * actions and grid points, which ClearTileTask empties.
 */
package game.board.element;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Action;
import framework.util.AssetLoader;
import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.List;

public class TileActor extends BoardCell {
	public int tileType;
	public TextureRegion region;
	public List<Action> pendingActions;
	public List<GridPoint2> gridPoints;

	public TileActor(int col, int row, BoardGroup parent) {
		super(col, row, parent);
		pendingActions = new ArrayList<Action>(1);
		gridPoints = new ArrayList<GridPoint2>(1);
	}

	@Override
	public void initUI() {
		// Runs from the BoardCell constructor before the lists below are created; region has no
		// initializer, so the value set here is kept.
		this.region = AssetLoader.findRegion("element/dropTile"); 
	}

	@Override
	public TextureRegion getRegion() {
		return this.region;
	}
}
