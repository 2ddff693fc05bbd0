/*
 * Plain tile layer built from the "tiles" layer, keeping the base class's empty refill.
 */
package app.board.layers;

import match3.game.board.ui.BoardGroup;

public class TileLayer extends BaseTileLayer{

	public TileLayer(BoardGroup context) {
		super(context, "tiles");
	}
}
