/*
 * Action wrapper that sets a tile's origin to 38, 38, the centre of a 76-pixel cell.
 */
package game.board.element;

// 动画动作，设置图块的中心点
public class SetOriginTask implements Runnable {
	// 要设置中心点的图块
	public final TileActor tile;

	// 创建中心点设置任务
	public SetOriginTask(TileActor tileActor) { 
		this.tile = tileActor;
	}

	@Override
	public void run() {
		// 设置图块的缩放中心点为中心位置
		tile.setOrigin(38, 38);
	}
}
