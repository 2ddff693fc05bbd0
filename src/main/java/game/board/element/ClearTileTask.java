/*
 * Empties a tile's pending actions and grid points, then tells the board's HUD that the tile
 * changed.
 */
package game.board.element;

// 从父容器中删除图块的任务
public class ClearTileTask implements Runnable {
	// 要删除的图块
	public final TileActor tile;

	// 创建图块删除任务
	public ClearTileTask(TileActor tileActor) {
		this.tile = tileActor;
	}

	@Override
	public void run() {

		// 清理图块内部状态
		tile.pendingActions.clear();
		tile.gridPoints.clear();

		// 从图层中移除图块
		tile.model.hud.onBoardChanged(tile);
	}
}
