/*
 * Board cell that draws a fixed jam tile texture, which it loads in initUI.
 */
package game.board.element;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import framework.util.AssetLoader;
import match3.game.board.ui.BoardGroup;

public class JamTile extends BoardCell {
	
	public TextureRegion jamImage;

	public JamTile(int x, int y,BoardGroup board) {
		super(x, y, board);
	}

	@Override
	public void initUI() {
		jamImage = AssetLoader.loadRegion("element/jamTile");
	}

	@Override
	public TextureRegion getRegion() {
		// Returns null until initUI has loaded the texture.
		TextureRegion region = jamImage;
		return region;
	}

}
